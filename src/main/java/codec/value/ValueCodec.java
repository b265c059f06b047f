package codec.value;

import access.MacAddress;

import app.hex.HexUtils;

import codec.base.ElementCodec;

import codec7.TaggedBytes;

import error2.IoFailureException;

/**
 * Codec for a single value carried in tagged bytes under tag 1.
 */
public final class ValueCodec implements ElementCodec {
    /**
     * Only tag 1 decodes, as a MacAddress from its bytes. A RuntimeException from the constructor
     * becomes IoFailureException, so bad bytes give the caller one checked failure. A null
     * argument throws IllegalArgumentException.
     */
    private static MacAddress decodeValue(TaggedBytes taggedBytes) throws IoFailureException {
        if (null == taggedBytes)
            throw new IllegalArgumentException("'null' argument");
        // Only tag 1 is supported
        switch (taggedBytes.getTag()) {
            case 1:
                try {
                    return new MacAddress(taggedBytes.getBytes());
                } catch (RuntimeException ex) {
                    throw new IoFailureException("invalid value", ex);
                }
            default:
                throw new IoFailureException("unsupported tag: " + HexUtils.uint8ToHex(taggedBytes.getTag()));
        }
    }

    //
    // ElementCodec methods
    //

    @Override
    public final Object encode(Object message) {
        MacAddress macAddress = (MacAddress) message;
        if (null == macAddress)
            throw new IllegalArgumentException("'null' argument");
        // Always writes tag 1, the only tag decodeValue and accepts accept, so anything encoded
        // here can be decoded again.
        return new TaggedBytes(1, macAddress.getBytes());
    }

    @Override
    public final Object decode(Object taggedBytes) throws IoFailureException {
        return decodeValue((TaggedBytes) taggedBytes);
    }

    @Override
    public final boolean accepts(TaggedBytes taggedBytes) {
        if (null == taggedBytes)
            throw new IllegalArgumentException("'null' argument");
        return 0x01 == taggedBytes.getTag();
    }
}
