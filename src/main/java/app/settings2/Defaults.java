/*
 * Re-exports the codec-wide default ByteOrder from CodecDefaults as defaultSink.
 */
package app.settings2;

import app.encoding.CodecDefaults;

import app.util.ByteOrder;

public final class Defaults {

    public static final ByteOrder defaultSink = CodecDefaults.BYTE_ORDER;

}
