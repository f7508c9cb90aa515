/*
 * Subclass of the library's request builder that keeps its own type through chained calls. Most
 * overrides call the superclass method of the same name, or a sibling, and cast the result back to
 * ImageRequestBuilder, so callers holding this type can chain options without losing it.
 * ImageRequestManager creates instances through its k override. Two overrides, h and j, work on
 * state directly instead of only delegating.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.k_2;
import com.bumptech.glide.l_2;
import com.bumptech.glide.m_2;

import i1.p_2;

public final class ImageRequestBuilder<TranscodeType> extends k_2 {
    public ImageRequestBuilder(com.bumptech.glide.c_2 glide, l_2 requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    /**
     * Calls z with the transformation and true rather than the superclass A.
     */
    @Override
    public final q1.a_2 A(z0.k_2 transformation) {
        return (ImageRequestBuilder) z(transformation, true);
    }

    @Override
    public final k_2 K(Object model) {
        return (ImageRequestBuilder) M(model);
    }

    @Override
    public final k_2 L(String model) {
        return (ImageRequestBuilder) M(model);
    }

    @Override
    public final q1.a_2 B() {
        return (ImageRequestBuilder) super.B();
    }

    @Override
    public final k_2 C(q1.f_2 listener) {
        return (ImageRequestBuilder) super.C(listener);
    }

    @Override
    public final ImageRequestBuilder<TranscodeType> c_5() {
        return (ImageRequestBuilder) super.c_5();
    }

    /**
     * Routes through D_2, so a and D_2 end in the same superclass call.
     */
    @Override
    public final q1.a_2 a(q1.a_2 options) {
        return (ImageRequestBuilder) super.D_2(options);
    }

    /**
     * Returns the result of c_5, so clone and c_5 give the same kind of builder.
     */
    @Override
    public final Object clone() {
        return c_5();
    }

    @Override
    public final q1.a_2 d(Class cls) {
        return (ImageRequestBuilder) super.d(cls);
    }

    @Override
    public final q1.a_2 e(b1.l_2 strategy) {
        return (ImageRequestBuilder) super.e(strategy);
    }

    @Override
    public final q1.a_2 f(i1.k_2 downsample) {
        return (ImageRequestBuilder) super.f(downsample);
    }

    @Override
    public final q1.a_2 g(int value) {
        return (ImageRequestBuilder) super.g(value);
    }

    /**
     * Builds its result from y with a new p_2 and sets that result's A field to true, instead of
     * calling the superclass h.
     */
    @Override
    public final q1.a_2 h() {
        i1.k_2.c_2 downsampleStrategy = i1.k_2.a;
        q1.a_2 options = y(new p_2());
        options.A = true;
        return (ImageRequestBuilder) options;
    }

    /**
     * Sets field v on this builder and returns the same object, with no delegation.
     */
    @Override
    public final q1.a_2 j() {
        this.v = true;
        return this;
    }

    @Override
    public final q1.a_2 k() {
        return (ImageRequestBuilder) super.k();
    }

    @Override
    public final q1.a_2 l() {
        return (ImageRequestBuilder) super.l();
    }

    @Override
    public final q1.a_2 m() {
        return (ImageRequestBuilder) super.m();
    }

    /**
     * Passes one size as both width and height, so o(200) equals p(200, 200).
     */
    @Override
    public final q1.a_2 o(int size) {
        return (ImageRequestBuilder) p(size, size);
    }

    @Override
    public final q1.a_2 p(int width, int height) {
        return (ImageRequestBuilder) super.p(width, height);
    }

    @Override
    public final q1.a_2 q(int value) {
        return (ImageRequestBuilder) super.q(value);
    }

    @Override
    public final q1.a_2 r(Drawable drawable) {
        return (ImageRequestBuilder) super.r(drawable);
    }

    @Override
    public final q1.a_2 s() {
        return (ImageRequestBuilder) super.s();
    }

    @Override
    public final q1.a_2 u(z0.f_2 option, Object value) {
        return (ImageRequestBuilder) super.u(option, value);
    }

    @Override
    public final q1.a_2 v(z0.e_2 key) {
        return (ImageRequestBuilder) super.v(key);
    }

    @Override
    public final q1.a_2 w() {
        return (ImageRequestBuilder) super.w();
    }

    @Override
    public final k_2 D_2(q1.a_2 options) {
        return (ImageRequestBuilder) super.D_2(options);
    }

    @Override
    public final k_2 O(m_2 transitionOptions) {
        return (ImageRequestBuilder) super.O(transitionOptions);
    }

    @Override
    public final k_2 J(Integer num) {
        return (ImageRequestBuilder) super.J(num);
    }
}
