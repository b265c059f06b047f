/*
 * Declares little-endian as this package's public byte-order constant.
 */
package messages;

import app.util.ByteOrder;

public final class Constants {
    public static final ByteOrder BYTE_ORDER = ByteOrder.LITTLE_ENDIAN;
}
