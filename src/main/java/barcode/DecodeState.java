/*
 * Mutable scratch holding four integer counters and a text builder.
 */
package barcode;

public final class DecodeState {
    public final int[] counters = new int[4];
    public final StringBuilder text = new StringBuilder();
}
