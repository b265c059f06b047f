/*
 * Looks up a blob by parsing a hex address string into bytes with HexUtils, then wrapping them
 * first as a MAC address and then as a named blob.
 */
package app.wifi;

import api.Blob;
import api.ProfileProvider;
import app.ble.MacAddress;
import app.hex.HexUtils;

final class SecretFactory implements ProfileProvider {

    @Override
    public final Blob lookup(final String address) {
        // Null and empty strings are rejected before parsing is attempted.
        if (address == null)
           throw new IllegalArgumentException("'null' argument");
    	else if (address.length() == 0)
    		throw new IllegalArgumentException("argument has an invalid length");
    	
        final byte[] body = HexUtils.fromHexString(address, 6);

        final MacAddress value = new MacAddress(body);

        return new BufferWrapper(value);
    }
}
