package app.device.command;

import device3.DeviceSession;
import engine.Engine;

final class SessionHandle implements DeviceSession {

    private final Engine session;


    /**
     * Rejects a null engine, so every handle always wraps an engine.
     */
    SessionHandle(Engine session) {
        if (session == null)
            throw new IllegalArgumentException("'null' argument");
        
        this.session = session;
    }

}
