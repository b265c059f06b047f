package app.transport.registry;

import tlv.primitives.ByteValue;
import tlv.primitives.UnsignedByte;
import tlv.primitives.UnsignedShortTag;

public final class Constants {

    /**
     * Static initialisers run in textual order, so this is set before the static block passes it
     * to UnsignedShortTag.
     */
    public static final ByteValue DEFAULT_LIMIT = new ByteValue(1);

    // The created instances are discarded; only their constructors run.
    static {
        new UnsignedByte(1);
        new UnsignedByte(2);
        new UnsignedShortTag(DEFAULT_LIMIT, 257);
    }

    private Constants() {}
}
