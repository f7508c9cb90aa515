/*
 * Options subclass whose overrides call the superclass method of the same name and cast back to
 * ImageRequestOptions, so chained calls keep this type. ImageRequestManager turns any other
 * options object into one of these through applyOptions. j differs: it sets a field on this object
 * and returns it.
 */
package app.ui;

import android.graphics.drawable.Drawable;

import b1.l_2;

import z0.k_2;

public final class ImageRequestOptions extends q1.g_2 {
    @Override
    public final q1.a_2 A(k_2 transformation) {
        return (ImageRequestOptions) z(transformation, true);
    }

    @Override
    public final q1.a_2 B() {
        return (ImageRequestOptions) super.B();
    }

    /**
     * Named entry point over a: applies the given options onto this object through the superclass
     * and returns it typed as ImageRequestOptions.
     */
    public final ImageRequestOptions applyOptions(q1.a_2<?> options) {
        return (ImageRequestOptions) super.a(options);
    }

    @Override
    public final q1.a_2 a(q1.a_2 options) {
        return (ImageRequestOptions) super.a(options);
    }

    @Override
    public final q1.a_2 b() {
        return (ImageRequestOptions) super.b();
    }

    @Override
    public final q1.a_2 c_5() {
        return (ImageRequestOptions) super.c_5();
    }

    /**
     * Returns the result of the superclass c_5 rather than Object.clone, so both names go through
     * the same path.
     */
    @Override
    public final Object clone() {
        return (ImageRequestOptions) super.c_5();
    }

    @Override
    public final q1.a_2 d(Class cls) {
        return (ImageRequestOptions) super.d(cls);
    }

    @Override
    public final q1.a_2 e(l_2 strategy) {
        return (ImageRequestOptions) super.e(strategy);
    }

    @Override
    public final q1.a_2 f(i1.k_2 downsample) {
        return (ImageRequestOptions) super.f(downsample);
    }

    @Override
    public final q1.a_2 g(int value) {
        return (ImageRequestOptions) super.g(value);
    }

    /**
     * Sets v on this instance and returns it, with no superclass call.
     */
    @Override
    public final q1.a_2 j() {
        this.v = true;
        return this;
    }

    @Override
    public final q1.a_2 k() {
        return (ImageRequestOptions) super.k();
    }

    @Override
    public final q1.a_2 l() {
        return (ImageRequestOptions) super.l();
    }

    @Override
    public final q1.a_2 m() {
        return (ImageRequestOptions) super.m();
    }

    @Override
    public final q1.a_2 p(int width, int height) {
        return (ImageRequestOptions) super.p(width, height);
    }

    @Override
    public final q1.a_2 q(int value) {
        return (ImageRequestOptions) super.q(value);
    }

    @Override
    public final q1.a_2 r(Drawable drawable) {
        return (ImageRequestOptions) super.r(drawable);
    }

    @Override
    public final q1.a_2 s() {
        return (ImageRequestOptions) super.s();
    }

    @Override
    public final q1.a_2 u(z0.f_2 option, Object value) {
        return (ImageRequestOptions) super.u(option, value);
    }

    @Override
    public final q1.a_2 v(z0.e_2 key) {
        return (ImageRequestOptions) super.v(key);
    }

    @Override
    public final q1.a_2 w() {
        return (ImageRequestOptions) super.w();
    }
}
