/*
 * Manager subclass that makes the objects it produces this package's subtypes. Its k override
 * creates ImageRequestBuilder instances, the other builder-returning overrides cast to that type,
 * and s turns any other options object into ImageRequestOptions before passing it to the
 * superclass.
 */
package app.ui;

import android.content.Context;

import com.bumptech.glide.k_2;
import com.bumptech.glide.l_2;
import com.bumptech.glide.manager.n_2;

public final class ImageRequestManager extends l_2 {
    /**
     * An ImageRequestOptions goes through unchanged; any other options object is first applied
     * onto a new ImageRequestOptions through applyOptions.
     */
    @Override
    public final void s(q1.g_2 options) {
        if (options instanceof ImageRequestOptions) {
            super.s(options);
        } else {
            super.s(new ImageRequestOptions().applyOptions(options));
        }
    }

    public ImageRequestManager(com.bumptech.glide.c_2 glide, com.bumptech.glide.manager.h_2 lifecycle, n_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Every builder this manager creates comes from here, with the manager itself passed as the
     * builder's owner.
     */
    @Override
    public final k_2 k(Class cls) {
        return new ImageRequestBuilder<>(this.c, this, cls, this.d);
    }

    @Override
    public final k_2 l() {
        return (ImageRequestBuilder) super.l();
    }

    @Override
    public final k_2 m() {
        return (ImageRequestBuilder) super.m();
    }

    /**
     * Starts from m, sets the Integer model with J, then casts.
     */
    @Override
    public final k_2 o(Integer num) {
        return (ImageRequestBuilder) m().J(num);
    }

    @Override
    public final k_2 p(String str) {
        return (ImageRequestBuilder) super.p(str);
    }
}
