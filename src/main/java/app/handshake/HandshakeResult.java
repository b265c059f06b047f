package app.handshake;

import app.error3.DefaultServiceException;
import app.protocol2.FrameDecoder;
import app.reflect.ReflectiveBase;
import protocol.ProtocolKeys;
import protocol.ProtocolSession;
import protocol3.PacketBuilder;
import protocol3.SequenceNumber;

/**
 * Default implementation of a protocol result instance.
 */
public final class HandshakeResult extends ReflectiveBase implements ProtocolSession {

    protected final SequenceNumber   sessionId;
    protected final ProtocolKeys     keys;
    protected final PacketBuilder    stream;
    /**
     * Not final because invalidate() drops it.
     */
    protected FrameDecoder          cipher;
    /**
     * Starts true and only invalidate() sets it. Nothing sets it back, so invalidation is
     * permanent.
     */
    protected boolean               valid    = true;
    

    /**
     * Constructor. Creates a new instance from the argument. All references
     * are direct references (not copied).
     */
    public HandshakeResult(SequenceNumber sessionId, ProtocolKeys keys, FrameDecoder cipher, PacketBuilder stream) {
        if (sessionId == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        if (keys == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        if (cipher == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        if (stream == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        
        this.sessionId = sessionId;
        this.keys      = keys;
        this.cipher    = cipher;
        this.stream    = stream;
    }
    
    //
    // ProtocolSession INTERFACE
    //

    /**
     * Retrieves the stored cipher handler.
     *
     * @throws DefaultServiceException if the instance has been 
     *             invalidated
     */
    @Override
    public final FrameDecoder getCipher() throws DefaultServiceException {
        // getCipher, getStreamState and getSessionId refuse after invalidation; getKeys does not.
        if (!valid) {
            throw new DefaultServiceException();
        }
        
        return cipher;
    }

    /**
     * Retrieves the stream state.
     *
     * @throws DefaultServiceException if the instance has been
     *             invalidated. 
     */
    @Override
    public final PacketBuilder getStreamState() throws DefaultServiceException {
        if (!valid) {
            throw new DefaultServiceException();
        }
        
        return stream;
    }

    /**
     * Tests if the instance is still valid.
     */
    @Override
    public final boolean isValid() {
        return valid;
    }

    /**
     * Invalidates the receiver. The instance will be in invalid state
     * afterwards and {@link #isValid()} returns <code>false</code>.
     */
    @Override
    public final void invalidate() {
        // Set before cipher is dropped. stream, keys and sessionId stay referenced, and getKeys
        // still returns keys.
        valid  = false;
        // advise the garbage collector
        cipher = null;
    }

    //
    // GETTERS
    //

    /**
     * Retrieves the session ID.
     *
     * @throws DefaultServiceException if the instance has been
     *             invalidated.
     */
    @Override
    public final SequenceNumber getSessionId() throws DefaultServiceException {
        if (!valid) {
            throw new DefaultServiceException();
        }
        
        return sessionId;
    }
    
    
    /**
     * Retrieves the ID and keys.
     */
    @Override
    public final ProtocolKeys getKeys() {
        // No validity check, so this still answers after invalidate().
        return keys;
    }
}
