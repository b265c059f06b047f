package app.handshake;

import app.transport.error.ProtocolException;
import handshake.UnsignedShort;
import java.util.HashMap;
import java.util.Map;
import protocol.ProtocolFactory;
import protocol.ProtocolHandlerFactory;

/**
 * Implementation of a factory which finds the protocol factory for a
 * specific ID. Only registered IDs are accepted, remaining IDs are
 * rejected immediately.
 *
 * Also provides the ID to use by default.
 */
public final class KeyProviderMap implements ProtocolHandlerFactory {
    
    private final Map<UnsignedShort, ProtocolFactory>    keyMap;
    private final UnsignedShort                          defaultId;

    /**
     * Constructor. The map must contain the default ID.
     *
     * @param defaultId      must not be <code>null</code>
     * @param providers      must not be <code>null</code>
     * @throws IllegalArgumentException if any argument is
     *             <code>null</code> or the map does
     *             not contain the default ID as key
     *             or the map does not have any IDs
     *             mapped
     */
    public KeyProviderMap(UnsignedShort defaultId, Map<UnsignedShort, ProtocolFactory> providers) {
        if (defaultId == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        
        if (providers == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        
        // An empty map would also fail the default-ID check below; this check reports the case
        // separately.
        if (providers.isEmpty()) {
            throw new IllegalArgumentException("empty map");
        }
        
        if (!providers.containsKey(defaultId)) {
            throw new IllegalArgumentException("missing default ID in map");
        }
        
        this.defaultId  = defaultId;
        // Copied, so later changes to the caller's map do not affect lookups. Lookups rely on
        // equals and hashCode of UnsignedShort.
        this.keyMap     = new HashMap<>(providers);
    }

    /**
     * Retrieves the default ID.
     */
    @Override
    public final UnsignedShort getDefaultId() {
        return defaultId;
    }

    /**
     * Finds the protocol factory registered for the ID passed.
     *
     * @throws ProtocolException if no factory is registered for the ID
     */
    @Override
    public final ProtocolFactory getProvider(UnsignedShort clientId) throws ProtocolException {
        if (clientId == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        
        ProtocolFactory kpf = keyMap.get(clientId);
        
        if (kpf == null) {
            // Unknown IDs are refused; there is no fallback to the default ID.
            throw new ProtocolException("unsupported: " + clientId);
        }
        
        return kpf;
    }
}
