/*
 * Wraps a non-null BarcodeData and passes its raw value and format straight through, while
 * getCount maps counts outside its accepted range to -1.
 */
package barcode;

import com.google.android.gms.common.internal.Preconditions;

import barcodedata.BarcodeData;

/**
 * Barcode Scanner result.
 */
public class BarcodeResult {

    private final BarcodeData barcode;

    public BarcodeResult(BarcodeData code) {
        barcode = Preconditions.checkNotNull(code);
    }

    public int getCount() {
        // Zero and values above 4096 are reported as -1.
        int length = barcode.getCount();
        // For example, 4096 is returned as is, while 4097 and 0 both give -1; a negative count
        // passes through unchanged.
        if (length <= 4096) {
            if (length == 0) {
                return -1;
            }
        } else {
            length = -1;
        }
        return length;
    }

    public String getRawValue() {
        return barcode.getRawValue();
    }

    public int getFormat() {
        return barcode.getFormat();
    }
}
