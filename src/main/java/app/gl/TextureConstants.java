package app.gl;

import app.ble.ShortUuid;

/**
 * Shared GATT constants.
 */
public final class TextureConstants {

    /**
     * Client Characteristic Configuration Descriptor (0x2902): writing it switches notifications on.
     */
    public static final ShortUuid defaultParam = ShortUuid.fromUint16(0x2902);

    private TextureConstants() {}
}
