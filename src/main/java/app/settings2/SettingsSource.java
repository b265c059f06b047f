/*
 * Sized codec for UnsignedShortTag values that also reports its ByteValue layout.
 */
package app.settings2;

import app.codec9.SizedCodec;

import tlv.primitives.ByteValue;
import tlv.primitives.UnsignedShortTag;

public interface SettingsSource extends SizedCodec<UnsignedShortTag> {
	
	public ByteValue getLayout();

}
