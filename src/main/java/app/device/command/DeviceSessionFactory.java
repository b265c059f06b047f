/*
 * Creates the UriListener for a credential by turning the credential's data bytes into a compact
 * hex string and passing it, with the Android context, the reader device and the clock, to a new
 * DfuUpdater.
 */
package app.device.command;

import android.content.Context;
import device.Credential;
import engine.ListenerFactory;
import engine.UriListener;
import app.hex.HexUtils;
import reader.api.ReaderDevice;
import timing.Clock;

public final class DeviceSessionFactory
implements ListenerFactory
{
    
    private final Context context;
    private final ReaderDevice connector;
    private final Clock settings;
    
    /**
     * Context and reader are required; the clock may be null.
     */
    public DeviceSessionFactory(final Context context,
        final ReaderDevice connector, final Clock settings)
    {
        if (context == null)  throw new IllegalArgumentException("'null' argument");
        if (connector == null)  throw new IllegalArgumentException("'null' argument");
        
        this.context = context;
        this.connector = connector;
        this.settings = settings;
    }
    
    
    @Override
    public final UriListener createListener(final Credential credentials)
    {
        if (credentials == null)  throw new IllegalArgumentException("'null' argument");
        
        // Each call builds a new updater; nothing is cached per credential.
        final String extAddr = HexUtils.toCompactHex(credentials.getData());
        
        return new DfuUpdater(extAddr, context, connector, settings);
    }
}
