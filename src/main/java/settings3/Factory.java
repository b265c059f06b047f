package settings3;

import codec.bytes.ByteString;
import tlv.primitives.ByteValue;
import tlv.primitives.UnsignedByte;

/**
 * Builds a request frame for a class id, method id and payload.
 */
public interface Factory {

    SettingsPair create(ByteValue classId, UnsignedByte methodId, ByteString payload);
}
