package barcodedata;

/**
 * Stands in for ML Kit's internal BarcodeSource: what the decoder found for one barcode.
 * getCount is the format as the decoder reports it (0 when it cannot tell), which BarcodeResult
 * checks; getFormat is the same format as is.
 */
public interface BarcodeData {
    int getCount();

    String getRawValue();

    int getFormat();
}
