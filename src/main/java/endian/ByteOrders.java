/*
 * Fixes big-endian as the byte order exposed through BYTE_ORDER.
 */
package endian;

import app.util.ByteOrder;

public final class ByteOrders {

    public static final ByteOrder BYTE_ORDER = ByteOrder.BIG_ENDIAN;
}
