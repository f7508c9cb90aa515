/*
 * Builds exponent and logarithm tables for a finite field with size elements from a primitive
 * polynomial, and uses them for element multiplication and inversion. It also holds constant zero
 * and one polynomials and a monomial factory used by GaloisPoly. The static fields are shared
 * instances, which matters because GaloisPoly compares fields with equals.
 */
package galois;

/**
 * 伽罗瓦域
 */
public final class GenericGF {
	
	public static final GenericGF FIELD_4096 = new GenericGF(0x01069, 4096, 1);
	public static final GenericGF FIELD_1024 = new GenericGF(0x00409, 1024, 1);
	public static final GenericGF FIELD_64 = new GenericGF(0x00043, 64, 1);
	public static final GenericGF FIELD_16 = new GenericGF(0x00013, 16, 1);

	public static final GenericGF FIELD_256 = new GenericGF(0x0012D, 256, 1);
	public static final GenericGF FIELD_256_ZERO_BASE = new GenericGF(0x0011D, 256, 0);

	public static final GenericGF QR_CODE_FIELD = FIELD_256_ZERO_BASE;
	public static final GenericGF DEFAULT_FIELD = FIELD_64;

	public final int size;
	public final int primitivePoly;
	public final int generatorBase;
	public final int[] expTable;
	public final int[] logTable;

	public final GaloisPoly zero;
	public final GaloisPoly one;
	
	public GenericGF(int primitive, int blocks, int genBase) {
		this.primitivePoly = primitive;
		this.size = blocks;
		this.generatorBase = genBase;
		this.expTable = new int[blocks];

		// Each entry doubles the previous one; on reaching size, XOR with the primitive and
		// masking with size-1 bring it back into range, e.g. in FIELD_16, 16 ^ 0x13 gives 3.
		int shift = 1;
		for (int i = 0; i < size; i++) {
			expTable[i] = shift;
			shift <<= 1;

			if (shift >= size) {

				shift ^= primitive;
				shift &= size - 1;
			}
		}

		this.logTable = new int[blocks];
		// Only the first size-1 powers are recorded and logTable[0] stays 0, so zero has no
		// logarithm; multiply and inverse check for it first.
		for (int i = 0; i < size - 1; i++) {
			logTable[expTable[i]] = i;
		}
		
		this.zero = new GaloisPoly(this, new int[] {0});
		this.one = new GaloisPoly(this, new int[] {1});
	}

	public GaloisPoly buildMonomial(int degree, int coefficient) {
		if (degree < 0) {
			throw new IllegalArgumentException();
		}
		if (coefficient == 0) {
			return zero;
		}
		int[] coefficients = new int[degree + 1];
		coefficients[0] = coefficient;
		return new GaloisPoly(this, coefficients);
	}

	public int inverse(int a) {
		if (a == 0) {
			throw new ArithmeticException();
		}
		// Since a^(size-1) is 1, the inverse exponent is size-1-log(a); e.g. in FIELD_16 an
		// element with log 1 maps to expTable[14].
		return expTable[size - logTable[a] - 1];
	}

	public int multiply(int a, int b) {
		if (a == 0 || b == 0) {
			return 0;
		}
		// Adds the logarithms modulo size-1, the order of the multiplicative group, so the sum
		// always lands inside expTable.
		return expTable[(logTable[a] + logTable[b]) % (size - 1)];
	}

	@Override
	public String toString() {
		return "GF(0x" + Integer.toHexString(primitivePoly) + ',' + size + ')';
	}
}
