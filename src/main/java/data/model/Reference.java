/*
 * An immutable record of a required name, an optional MacAddress and an enabled flag.
 */
package data.model;

import app.ble.MacAddress;
import app.reflect.ReflectiveBase;

/**
 * A generic reference.
 */
public class Reference extends ReflectiveBase {

    // The fields
    private final MacAddress address;
    private final String     name;
    private final boolean    enabled;

    public Reference(String name, MacAddress address, boolean enabled) {
        super();

        // Check the arguments
        if (name == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // Set the fields
        this.name    = name;
        // The address is not checked and may be null.
        this.address = address;
        this.enabled = enabled;
    }


    public final MacAddress getAddress() {
        return this.address;
    }
    public final String getName() {
        return this.name;
    }
    public final boolean isEnabled() {
        return this.enabled;
    }
}
