package compat;

/**
 * Read once by the filter presenters when they bind; it holds nothing they use.
 */
public final class ColorCompat {
    public static final Object instance = new Object();

    private ColorCompat() {
    }
}
