/*
 * Builds a fixed array of one-dimensional barcode readers from the POSSIBLE_FORMATS hint. Mode 1
 * limits the array to the UPC/EAN family. Every other mode covers all supported 1D families, and
 * the whole UPC/EAN group is one nested mode-1 instance built from the same hints. When hints are
 * null, the hint is absent, or it names no matching format, a default set is used instead. Only
 * the constructor does work; afterwards mode and readers are final fields.
 */
package barcode;

import rss.RSS14Reader;
import rssexpanded.RSSExpandedReader;
import zxing.BarcodeFormat;
import zxing.DecodeHintType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class MultiFormatOneDReader extends OneDReader {

    public final int mode;
    public final OneDReader[] readers;

    // mode 1 builds only the UPC/EAN readers, any other mode all 1D readers
    public MultiFormatOneDReader(Map<DecodeHintType, ?> hints, int mode) {
        this.mode = mode;
        // Only the Collection cast is checked at runtime, so a hint value that is not a Collection
        // throws ClassCastException here.
        Collection<BarcodeFormat> formats = hints == null
                ? null
                : (Collection<BarcodeFormat>) hints.get(DecodeHintType.POSSIBLE_FORMATS);
        switch (mode) {
            case 1: {
                ArrayList<UPCEANReader> list = new ArrayList<>();
                if (formats != null) {
                    // EAN_13 takes precedence over UPC_A. With both requested, only the
                    // EAN13Reader is added. With UPC_A alone, a variant-1 UpcEanVariant is added,
                    // and it wraps its own EAN13Reader.
                    if (formats.contains(BarcodeFormat.EAN_13)) {
                        list.add(new EAN13Reader());
                    } else if (formats.contains(BarcodeFormat.UPC_A)) {
                        list.add(new UpcEanVariant(1));
                    }
                    if (formats.contains(BarcodeFormat.EAN_8)) {
                        list.add(new UpcEanVariant(0));
                    }
                    if (formats.contains(BarcodeFormat.UPC_E)) {
                        list.add(new UPCEReader());
                    }
                }
                // An empty list falls back to EAN-13, the variant-0 reader used for EAN_8, and
                // UPC-E. This covers null hints, no format hint, and formats that name only
                // non-UPC/EAN codes.
                if (list.isEmpty()) {
                    list.add(new EAN13Reader());
                    list.add(new UpcEanVariant(0));
                    list.add(new UPCEReader());
                }
                this.readers = list.toArray(new UPCEANReader[list.size()]);
                break;
            }
            default: {
                // Only the presence of the check-digit hint counts, so any non-null value enables
                // it, Boolean.FALSE included. The fallback list below ignores this flag.
                boolean useCode39CheckDigit = hints != null
                        && hints.get(DecodeHintType.ASSUME_CODE_39_CHECK_DIGIT) != null;
                ArrayList<OneDReader> list = new ArrayList<>();
                if (formats != null) {
                    boolean ean13 = formats.contains(BarcodeFormat.EAN_13);
                    // Any of the four UPC/EAN formats adds a single nested mode-1 reader, which
                    // applies the same format filter again itself.
                    if (ean13 || formats.contains(BarcodeFormat.UPC_A) ||
                            formats.contains(BarcodeFormat.EAN_8) ||
                            formats.contains(BarcodeFormat.UPC_E)) {
                        list.add(new MultiFormatOneDReader(hints, 1));
                    }
                    if (formats.contains(BarcodeFormat.CODE_39)) {
                        list.add(new Code39Reader(useCode39CheckDigit));
                    }
                    if (formats.contains(BarcodeFormat.CODE_93)) {
                        list.add(new Code93Reader());
                    }
                    if (formats.contains(BarcodeFormat.CODE_128)) {
                        list.add(new Code128Reader());
                    }
                    if (formats.contains(BarcodeFormat.ITF)) {
                        list.add(new ITFReader());
                    }
                    if (formats.contains(BarcodeFormat.CODABAR)) {
                        list.add(new CodaBarReader());
                    }
                    if (formats.contains(BarcodeFormat.RSS_14)) {
                        list.add(new RSS14Reader());
                    }
                    if (formats.contains(BarcodeFormat.RSS_EXPANDED)) {
                        list.add(new RSSExpandedReader());
                    }
                }
                // Without a usable format list every family is included, and Code 39 is built with
                // the check-digit flag off.
                if (list.isEmpty()) {
                    list.add(new MultiFormatOneDReader(hints, 1));
                    list.add(new Code39Reader(false));
                    list.add(new CodaBarReader());
                    list.add(new Code93Reader());
                    list.add(new Code128Reader());
                    list.add(new ITFReader());
                    list.add(new RSS14Reader());
                    list.add(new RSSExpandedReader());
                }
                this.readers = list.toArray(new OneDReader[list.size()]);
                break;
            }
        }
    }
}
