package device;

/**
 * A lock seen in a scan, as the widget stores it: name, MAC address and DeviceModel name.
 */
public class LockDevice {

    private final String name;

    private final String address;

    private final String type;

    public LockDevice(String name, String address, String type) {
        this.name = name;
        this.address = address;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getType() {
        return type;
    }
}
