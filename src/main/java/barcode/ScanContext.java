/*
 * Pairs one shared static pattern array with per-context decode and record scratch.
 */
package barcode;

public final class ScanContext {

    public static final int[] guardPattern = new int[]{1, 1, 2};

    public final DecodeState state = new DecodeState();
    public final PatternRecord scratch = new PatternRecord();
}
