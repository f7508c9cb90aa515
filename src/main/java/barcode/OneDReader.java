/*
 * Abstract base tying the 1D readers to zxing's Reader interface.
 */
package barcode;

import com.google.zxing.Reader;

public abstract class OneDReader implements Reader {}
