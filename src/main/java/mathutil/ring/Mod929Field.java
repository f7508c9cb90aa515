/*
 * Builds lookup tables for arithmetic modulo 929. powers[i] holds 3^i mod 929 and logs maps each
 * power back to its exponent. The constants 0 and 1 are wrapped as single-coefficient
 * EdgeKeyHelper values bound to this field.
 */
package mathutil.ring;

import polynomial.EdgeKeyHelper;

public final class Mod929Field {
    public static final Mod929Field INSTANCE = new Mod929Field();
    public final int[] logs;
    public final int[] powers;
    public final EdgeKeyHelper zero;
    public final EdgeKeyHelper one;

    public Mod929Field() {
        this.logs = new int[929];
        this.powers = new int[929];

        // Exponent and logarithm tables modulo 929 with generator 3
        int p = 1;
        for (int i = 0; i < 929; i++) {
            this.powers[i] = p;
            p = (p * 3) % 929;
        }

        // Only exponents 0 to 927 are recorded, and logs[0] stays 0 because no power of 3 modulo
        // 929 is 0.
        for (int i = 0; i < 928; i++) {
            this.logs[this.powers[i]] = i;
        }

        this.zero = new EdgeKeyHelper(this, new int[]{0});

        this.one = new EdgeKeyHelper(this, new int[]{1});
    }
}
