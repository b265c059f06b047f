/*
 * An immutable request made of a required listener descriptor, an optional device address, a
 * progress id and a timeout.
 */
package reader.api;

import app.ble.DeviceAddress;
import app.reflect.ReflectiveBase;
import messages.Descriptor;

public final class ControlRequest extends ReflectiveBase {
    
    // The fields
    private final DeviceAddress device;
    private final Descriptor   listener;
    /**
     * Holds the progressId constructor argument. It is a boxed Integer and may be null, and
     * getCode() returns it.
     */
    private final Integer      code;
    /**
     * Stored without a range check, so zero or negative values pass through unchanged.
     */
    private final long         timeout;
    
    
    public ControlRequest(DeviceAddress device, Descriptor listener, Integer progressId, long timeout) {
        super();
        
        // Check the arguments
        if (listener == null) {
            // Only the listener is required; device and progressId may be null.
            throw new IllegalArgumentException("'null' argument");
        }
        
        // Set the values
        this.device   = device;
        this.listener = listener;
        this.code     = progressId;
        this.timeout  = timeout;
    }
    
    
    public final long getTimeout() {
        return timeout;
    }
    public final Descriptor getListener() {
        return listener;
    }
    public final DeviceAddress getDevice() {
        return device;
    }
    public final Integer getCode() {
        return code;
    }
}
