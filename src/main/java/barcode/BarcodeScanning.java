/*
 * Rejects null options, then looks up a component in the ComponentRegistry instance and asks it to
 * produce the scanner for those options.
 */
package barcode;

import com.google.android.gms.common.internal.Preconditions;

import components.ComponentRegistry;

/** Class to get the default Barcode Scanning client. */
public class BarcodeScanning {
    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        Preconditions.checkNotNull(options, "You must provide a valid BarcodeScannerOptions.");
        return ComponentRegistry.getInstance()
                .get(com.google.mlkit.vision.barcode.internal.c_2.class)
                .a(options);
    }
}
