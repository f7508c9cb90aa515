/*
 * Represents a polynomial over a GenericGF field as a coefficient array ordered from the highest
 * degree down to the constant term, and implements addition, multiplication and monomial scaling
 * on it. The constructor drops leading zeros, so the first coefficient is zero only for the zero
 * polynomial, which isZero relies on. Coefficient products come from the field's table-based
 * multiply, and XOR serves as both addition and subtraction.
 */
package galois;

/**
 * 伽罗瓦多项式
 */
public final class GaloisPoly {
	public final GenericGF field;
	public final int[] coefficients;

	public GaloisPoly(GenericGF gf, int[] values) {
		// An empty array has no degree at all, so it is rejected instead of being stored.
		if (values.length == 0) {
			throw new IllegalArgumentException();
		}
		this.field = gf;
		int i = values.length;
		// Leading zeros are stripped so that length minus one is the degree, e.g. {0,0,5,1}
		// becomes {5,1}; an all-zero input collapses to the single-element {0}.
		if (i > 1 && values[0] == 0) {
			int j;
			for (j = 1; j < i && values[j] == 0; j++);
			if (j == i) {
				this.coefficients = new int[]{0};
			} else {
				this.coefficients = new int[i - j];
				System.arraycopy(values, j, this.coefficients, 0,
						this.coefficients.length);
			}
		} else {
			// Arrays of length one, or with a non-zero leading term, are kept as given rather than
			// copied.
			this.coefficients = values;
		}
	}

	public final boolean isZero() {
		return this.coefficients[0] == 0;
	}

	/**
	 * The index counts from the end, so degree 0 is the last element; for {5,1}, degree 1 returns
	 * 5.
	 */
	public final int getCoefficient(int degree) {
		return this.coefficients[(this.coefficients.length - 1 - degree)];
	}

	public final GaloisPoly addOrSubtract(GaloisPoly other) {
		// GenericGF does not override equals, so both polynomials must share one field
		// instance.
		if (!this.field.equals(other.field)) {
			throw new IllegalArgumentException(
					"GenericGFPolys do not have same GenericGF field");
		}
		if (isZero()) {
			return other;
		}
		if (other.isZero()) {
			return this;
		}

		// Aligns the shorter array with the low-order end: the extra high terms of the longer one
		// are copied unchanged and the overlapping terms are XORed.
		int[] smaller = this.coefficients;
		int[] larger = other.coefficients;
		int[] sumDiff;
		if (smaller.length > larger.length) {
			sumDiff = smaller;
			smaller = larger;
			larger = sumDiff;
		}
		sumDiff = new int[larger.length];
		// Offset between the two arrays; e.g. lengths 4 and 2 give 2, so smaller[0] pairs with
		// larger[2].
		int i = larger.length - smaller.length;

		System.arraycopy(larger, 0, sumDiff, 0, i);
		for (int j = i; j < larger.length; j++) {
			sumDiff[j] = (smaller[(j - i)] ^ larger[j]);
		}
		return new GaloisPoly(this.field, sumDiff);
	}

	public final GaloisPoly multiply(GaloisPoly other) {
		if (!this.field.equals(other.field)) {
			throw new IllegalArgumentException(
					"GenericGFPolys do not have same GenericGF field");
		}
		if ((isZero()) || (other.isZero())) {
			return this.field.zero;
		}
		int[] aCoefficients = this.coefficients;
		int i = aCoefficients.length;
		int[] bCoefficients = other.coefficients;
		int j = bCoefficients.length;
		// Degrees i-1 and j-1 multiply to degree i+j-2, which needs i+j-1 slots; each pair of
		// terms adds into slot k+n by XOR.
		int[] product = new int[i + j - 1];
		for (int k = 0; k < i; k++) {
			int m = aCoefficients[k];
			for (int n = 0; n < j; n++) {
				product[(k + n)] ^= this.field.multiply(m,
						bCoefficients[n]);
			}
		}
		return new GaloisPoly(this.field, product);
	}

	public final GaloisPoly multiplyByMonomial(int degree,
										int coefficient) {
		if (degree < 0) {
			throw new IllegalArgumentException();
		}
		if (coefficient == 0) {
			return this.field.zero;
		}
		int i = this.coefficients.length;
		// The degree extra zero slots after the scaled coefficients shift every term up; e.g.
		// {3,1} times x^2 becomes length 4.
		int[] product = new int[i + degree];
		for (int j = 0; j < i; j++) {
			product[j] = this.field.multiply(this.coefficients[j],
					coefficient);
		}
		return new GaloisPoly(this.field, product);
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder(
				8 * (this.coefficients.length - 1));
		// Walks degrees from highest to lowest and prints each non-zero coefficient as a power of
		// the generator a via logTable; a coefficient of 1 is left out except on the constant
		// term.
		for (int i = this.coefficients.length; --i >= 0; ) {
			int j = getCoefficient(i);
			if (j != 0) {
				if (j < 0) {
					result.append(" - ");
					j = -j;
				} else if (result.length() > 0) {
					result.append(" + ");
				}
				if ((i == 0) || (j != 1)) {
					int k = this.field.logTable[j];
					if (k == 0) {
						result.append('1');
					} else if (k == 1) {
						result.append('a');
					} else {
						result.append("a^");
						result.append(k);
					}
				}
				if (i != 0) {
					if (i == 1) {
						result.append('x');
					} else {
						result.append("x^");
						result.append(i);
					}
				}
			}
		}
		return result.toString();
	}
}
