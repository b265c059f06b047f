/*
 * Builds a Credential from text: HexUtils.fromHexString parses the text into bytes with 6 as its
 * second argument, and the bytes are wrapped first as a MacAddress and then in a
 * SerializedWrapper.
 */
package app.convert;

import access.MacAddress;
import app.hex.HexUtils;
import codec.bytes.ByteString;
import device.Credential;
import device.CredentialFactory;

public final class Base64Parser implements CredentialFactory {


    @Override
    public final Credential createCredential(String value) {
        if (value == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (value.length() == 0) {
            throw new IllegalArgumentException("argument has an invalid length");
        }
        final byte[] data = HexUtils.fromHexString(value, 6);
        final MacAddress address = new MacAddress(ByteString.wrap(data));
        return new SerializedWrapper(address);
    }
}
