package app.handshake;

import app.reflect.ReflectiveBase;
import keys.KeyStore;
import protocol.ProtocolChannel;
import protocol.ProtocolKeys;
import protocol3.SequenceNumber;

/**
 * Result of a handshake. Stores internal keys and IDs after completion
 * of a handshake.
 */
public final class HandshakeSessionResult extends ReflectiveBase implements ProtocolChannel {

    /**
     * Doubles as the validity flag: null means invalidated.
     */
    private SequenceNumber      sessionId        = null;
    private ProtocolKeys        keys             = null;
    private final KeyStore      state;

    /**
     * Constructor.
     * 
     * @param sessionId      MUST NOT be {@code null}
     * @param keys      MUST NOT be {@code null}
     * @param state     MUST NOT be {@code null}
     * @throws IllegalArgumentException if any argument is
     *             <code>null</code>
     */
    public HandshakeSessionResult(SequenceNumber sessionId, ProtocolKeys keys, KeyStore state) {
        if (sessionId == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        if (keys == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        
        if (state == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        
        this.sessionId = sessionId;
        this.keys  = keys;
        this.state = state;
    }

    //
    // ProtocolChannel INTERFACE
    //

    /**
     * Retrieves the keystore of the result.
     */
    @Override
    public final KeyStore getState() {
        // Returned even after invalidation, when the keystore has been cleared.
        return state;
    }
    
    /**
     * Tests if the instance is still valid.
     */
    @Override
    public final boolean isValid() {
        return (sessionId != null);
    }

    /**
     * Invalidates the receiver and clears the keystore. The instance will
     * be in invalid state afterwards and {@link #isValid()} returns
     * <code>false</code>.
     */
    @Override
    public final void invalidate() {
        // Repeated calls do nothing, so state.clear() runs at most once.
        if (sessionId == null) {
            return;
        }
        
        sessionId = null;
        
        // advise the garbage collector
        
        keys      = null;
        
        // Clears the same keystore that getState() returned, so earlier holders see it emptied.
        state.clear();
    }

    //
    // GETTERS
    //

    /**
     * Retrieves the session ID.
     *
     * @throws IllegalStateException if the instance has been
     *             invalidated.
     */
    @Override
    public final SequenceNumber getSessionId() {
        if (sessionId == null) {
            throw new IllegalStateException("invalidated");
        }
        
        return sessionId;
    }
    
    
    /**
     * Retrieves the ID and keys.
     */
    @Override
    public final ProtocolKeys getKeys() {
        // Returns null after invalidate().
        return keys;
    }
}
