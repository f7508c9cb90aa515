/*
 * Tags a UPC/EAN reader with a variant number. Variant 1 holds a new EAN13Reader as payload; every
 * other variant holds a four-int array.
 */
package barcode;

public final class UpcEanVariant extends UPCEANReader {
    public final int variant;
    public final Object payload; // int[4], or an EAN13Reader for variant 1

    public UpcEanVariant(int v) {
        this.variant = v;
        switch (v) {
            case 1:
                this.payload = new EAN13Reader();
                break;
            default:
                this.payload = new int[4];
                break;
        }
    }
}
