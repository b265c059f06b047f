/*
 * An immutable record of an optional MacAddress, a required name and a port number.
 */
package data.model;

import app.ble.MacAddress;
import app.reflect.ReflectiveBase;

public final class Locator extends ReflectiveBase {

    private final MacAddress address;
    private final String name;
    private final int port;

    public Locator(MacAddress address, String name, int port) {
        super();

        // Check the arguments
        if (name == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // Set the values
        this.address = address;
        this.name    = name;
        // The port is stored without any range check.
        this.port    = port;
    }

    /**
     * May return null, because the constructor accepts a null address.
     */
    public final MacAddress getAddress() {
        return this.address;
    }
    public final String getName() {
        return this.name;
    }
    public final int getPort() {
        return this.port;
    }
}
