/*
 * Sized codec for Settings2 values that exposes the codec-wide default ByteOrder as the constant
 * defaultSink.
 */
package app.settings2;

import app.codec9.SizedCodec;

import app.encoding.CodecDefaults;

import app.util.ByteOrder;

import settings3.Settings2;

public interface OutputSettings extends SizedCodec<Settings2> {
	public static final ByteOrder defaultSink = CodecDefaults.BYTE_ORDER;

}
