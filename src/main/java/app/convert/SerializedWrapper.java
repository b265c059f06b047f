/*
 * Presents a MacAddress as a Credential, using the address's string form as the id and its bytes,
 * as an array, as the data.
 */
package app.convert;

import access.MacAddress;
import device.Credential;
import app.wrapper.OptionBase;

final class SerializedWrapper extends OptionBase<MacAddress> implements Credential {

    SerializedWrapper(MacAddress data) {
        super(data);
    }

    @Override
    public final String getId() {
        return this.model.toString();
    }

    @Override
    public final byte[] getData() {
        return this.model.getBytes().toArray();
    }
}
