package app.handshake;

import app.reflect.ReflectiveBase;
import codec.bytes.ByteString;
import handshake.UnsignedShort;
import protocol.ProtocolKeys;

/**
 * Keys resulting from the handshake: peer ID with send and receive key.
 */
public final class DirectionalKeys extends ReflectiveBase implements ProtocolKeys {

    /**
     * Field order differs from the constructor, which takes sendKey before recvKey.
     */
    protected final ByteString  recvKey;
    protected final ByteString  sendKey;
    protected final UnsignedShort    id;


    /**
     * Constructor. Uses empty keys.
     * 
     * @param id      MUST NOT be {@code null}
     * @throws IllegalArgumentException if argument is <code>null</code>
     */
    public DirectionalKeys(UnsignedShort id) {
        // Delegates so that the same null checks apply; only id can fail here.
        this(id, ByteString.EMPTY2, ByteString.EMPTY2);
    }

    
    /**
     * Constructor.
     * 
     * @param id        MUST NOT be {@code null}
     * @param sendKey   MUST NOT be {@code null}
     * @param recvKey   MUST NOT be {@code null}
     * @throws IllegalArgumentException if any argument is <code>null</code>
     */
    public DirectionalKeys(UnsignedShort id, ByteString sendKey, ByteString recvKey) {
        // All three are required. Key lengths are not checked, so any length is accepted.
        if (id == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        
        if (sendKey == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        
        if (recvKey == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        
        
        this.id      = id;
        this.sendKey = sendKey;
        this.recvKey = recvKey;
    }

    //
    // GETTERS
    //

    /**
     * Retrieves the peer identifier. 
     */
    @Override
    public final UnsignedShort getId() {
        return id;
    }

    /**
     * Retrieves the incoming key.
     */
    @Override
    public final ByteString getRecvKey() {
        return recvKey;
    }

    /**
     * Retrieves the outgoing key.
     */
    @Override
    public final ByteString getSendKey() {
        return sendKey;
    }
}
