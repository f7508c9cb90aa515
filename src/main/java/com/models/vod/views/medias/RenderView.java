/*
 * Computes its measured size from the video's size and one of six aspect modes. With match-parent,
 * or before the video size is known, it takes the size the parent offers. With wrap, it takes the
 * video size capped by the parent's size; every other mode keeps a ratio and fits inside the
 * offered box or covers it. setVideoSize and setAspectRatio only store values and request a new
 * layout, so the size changes on the next measure.
 */
package com.models.vod.views.medias;

import android.content.Context;
import android.view.SurfaceView;

/**
 * The surface the video is drawn on; it sizes itself to the video by the chosen aspect ratio
 * (0 fit inside, 1 fill, 2 wrap, 3 match parent, 4 16:9, 5 4:3).
 */
public final class RenderView extends SurfaceView {
    public static final int AR_ASPECT_FIT_PARENT = 0;
    public static final int AR_ASPECT_FILL_PARENT = 1;
    public static final int AR_ASPECT_WRAP_CONTENT = 2;
    public static final int AR_MATCH_PARENT = 3;
    public static final int AR_16_9_FIT_PARENT = 4;
    public static final int AR_4_3_FIT_PARENT = 5;

    private int aspectRatio = AR_ASPECT_FIT_PARENT;
    private int videoWidth;
    private int videoHeight;

    public RenderView(Context context) {
        super(context);
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        // Before the player reports a size, videoWidth and videoHeight are 0, so the view simply
        // takes the offered size.
        if (aspectRatio == AR_MATCH_PARENT || videoWidth <= 0 || videoHeight <= 0) {
            setMeasuredDimension(width, height);
            return;
        }
        if (aspectRatio == AR_ASPECT_WRAP_CONTENT) {
            setMeasuredDimension(Math.min(videoWidth, width), Math.min(videoHeight, height));
            return;
        }
        float ratio = aspectRatio == AR_16_9_FIT_PARENT ? 16f / 9f
                : aspectRatio == AR_4_3_FIT_PARENT ? 4f / 3f
                : (float) videoWidth / videoHeight;
        // wider is true when the offered box is wider than the target ratio.
        boolean wider = (float) width / height > ratio;
        // Fit keeps the whole picture inside the view; fill covers the view and crops.
        if (wider == (aspectRatio == AR_ASPECT_FILL_PARENT)) {
            // For example, with a 1920x1080 box and a 4:3 video, wider is true: fit takes the else
            // branch and gives 1440x1080, while fill takes this branch and gives 1920x1440, taller
            // than the box.
            height = (int) (width / ratio);
        } else {
            width = (int) (height * ratio);
        }
        setMeasuredDimension(width, height);
    }
}
