package app.tlv;

import app.codec9.Decoder;
import dpvalue.PickerTable;
import dpvalue.SpecArray;

/**
 * Codec between {@link PickerTable} and {@link SpecArray}.
 */
public interface RangeCodec extends Decoder {
}
