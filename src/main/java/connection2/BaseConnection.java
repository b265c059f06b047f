/*
 * Base for jobs that run over a transport Connection. It holds a non-null connection and settings
 * provider, reports openness straight from the connection, and turns the checked IOFailure from
 * reader and writer lookup into the unchecked CryptoRuntimeException. Subclasses use the shared
 * channel and context fields to manage the connection themselves.
 */
package connection2;

import app.exception.CryptoRuntimeException;
import app.io.IOFailure;
import app.job.Job;
import app.gatt.GattResponse;
import settings.SettingsProvider;
import transport.Connection;
import transport.Endpoint;

public abstract
class BaseConnection implements Job {

    protected final Connection channel;
    protected final SettingsProvider context;

    public
    BaseConnection(SettingsProvider context, Connection channel) {

        super();

        // Both checks run before any field is assigned, so no instance is built with a null
        // channel or context.
        if( channel == null ) {

            throw new IllegalArgumentException("'null' argument");
        }

        if( context == null ) {

            throw new IllegalArgumentException("'null' argument");
        }

        this.channel = channel;
        this.context = context;
    }

    // - - -  iface  - - -  - - -  - - -  - - -  - - -  - - -  - - -  - - -

    @Override
    public
    boolean isOpen() {

        final boolean result = this.channel.isOpen();
        return result;
    }

    /**
     * Declared final, so every subclass gets the same IOFailure wrapping, with the original
     * failure kept as the cause.
     */
    @Override
    public final
    GattResponse getReader() throws CryptoRuntimeException {

        try {

            final GattResponse result = this.channel.getReader();
            return result;

        } catch( IOFailure e ) {

            throw new CryptoRuntimeException( e );
        }
    }

    @Override
    public final
    SettingsProvider getContext() {

        return this.context;
    }

    @Override
    public final
    GattResponse getWriter() throws CryptoRuntimeException {

        try {

            final GattResponse result = this.channel.getWriter();
            return result;

        } catch( IOFailure e ) {

            throw new CryptoRuntimeException( e );
        }
    }

    /**
     * Hands back the same channel object this job uses, so opening or closing it through the
     * result affects this job.
     */
    @Override
    public final
    Endpoint duplicate() {

        return this.channel;
    }
}
