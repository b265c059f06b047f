package app.tlv;

import app.codec9.Decoder;
import dpvalue.Group;
import dpvalue.SpecArray;

/**
 * Codec between {@link Group} and {@link SpecArray}.
 */
public interface ParamCodec extends Decoder {

}
