/*
 * Presents a MAC address as a named blob, with its text form as the name and its byte array as the
 * content.
 */
package app.wifi;

import api.Blob;
import app.ble.MacAddress;
import app.wrapper.OptionBase;

final class BufferWrapper extends OptionBase<MacAddress> implements Blob {

	protected BufferWrapper(final MacAddress value) {
		super(value);
	}
	
	@Override
	public final String getName() {

		return model.toString();
	}

	@Override
	public final byte[] getBytes() {

		return model.getValue().toArray();
	}
}
