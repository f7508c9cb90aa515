package image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/** Poster and background loading of the VOD screens through Glide, cached on disk. */
public final class ImageLoader {
    /**
     * One shared options object. ALL keeps both the source image and the resized result in the
     * disk cache.
     */
    public static final RequestOptions OPTIONS = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);

    public static void load(Context context, String url, ImageView view) {
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(url).apply(OPTIONS).into(view);
    }
}
