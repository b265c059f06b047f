/*
 * Holds a bitmask of barcode formats plus an executor, both fixed at construction, and is built
 * through the nested Builder, which ORs format flags together. Equality and hashing look only at
 * the format mask.
 */
package barcode;

import com.google.android.gms.common.internal.Objects;

import java.util.concurrent.Executor;

/**
 * Options for configuring the {@link BarcodeScanner}.
 *
 */
public class BarcodeScannerOptions {
    private final Executor executor;
    private final int formats;
    public final int getFormats() {
        return this.formats;
    }

    public final Executor getExecutor() {
        return this.executor;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof BarcodeScannerOptions)) {
            return false;
        } else {
            BarcodeScannerOptions that = (BarcodeScannerOptions)other;
            // The executor is not compared, so two options with the same formats but different
            // executors are equal; hashCode also uses only formats, which keeps the two
            // consistent.
            return this.formats == that.formats;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.formats);
    }

    BarcodeScannerOptions(int barcodeFormats, Executor executor) {
        this.formats = barcodeFormats;
        this.executor = executor;
    }

    public static class Builder {

        private Executor executor;
        private int formats = 0;

        /**
         * Each call replaces any earlier mask: the first format is taken as is and the rest are
         * ORed in, so setBarcodeFormats(1, 2, 4) yields 7, and a null varargs array leaves just
         * the first value.
         */
        public Builder setBarcodeFormats(int format, int... barcodeFormats) {
            this.formats = format;
            if (barcodeFormats != null) {
                int length = barcodeFormats.length;
                for(int i = 0; i < length; ++i) {
                    int entryFormat = barcodeFormats[i];
                    this.formats |= entryFormat;
                }
            }
            return this;
        }

        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(this.formats, this.executor);
        }
    }
}
