/*
 * Holds a required, non-null engine as a DeviceService, and declares no members beyond that field
 * and its constructor.
 */
package app.device.command;

import device3.DeviceService;
import engine.Engine;

final class SessionHandle implements DeviceService {

    private final Engine session;


    SessionHandle(Engine session) {
        if (session == null)
            throw new IllegalArgumentException("'null' argument");
        
        this.session = session;
    }

}
