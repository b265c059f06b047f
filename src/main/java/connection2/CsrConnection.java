/*
 * A job that opens the transport connection, then builds a CSR transformer over it and hands that
 * transformer out as its result. open first releases any existing transformer and closes the
 * connection, so calling it again resets state; each failure path releases and closes again before
 * throwing a CryptoException. isOpen is true only with both an open connection and a transformer,
 * and getResult throws until open has succeeded.
 */
package connection2;

import app.exception.CryptoException;
import app.exception.CryptoRuntimeException;
import app.exception.WrappedCryptoException;
import app.io.WrappedIOException;
import app.transform2.Transformer;
import app.transform2.TransformerFactory;
import java.io.IOException;
import settings.SettingsProvider;
import transport.Connection;

public final
class CsrConnection extends BaseConnection {

    /**
     * Null whenever the job is not usable; only a successful open sets it and releaseChannel
     * clears it.
     */
    private Transformer csrChannel = null;
    private final TransformerFactory csrFactory;

    public
    CsrConnection(SettingsProvider context, Connection ll, TransformerFactory csrFactory) {

        super(context, ll);

        if( csrFactory == null ) {

            throw new IllegalArgumentException("'null' argument");
        }

        this.csrFactory = csrFactory;
    }

    // releases the CSR channel, if any; release failures are ignored
    private
    void releaseChannel() {

        if( null == this.csrChannel ) {

            return;
        }

        try {

            this.csrFactory.release( this.csrChannel, this.channel );

        } catch( InterruptedException e ) {

            // Restores the interrupt flag, since the exception itself is swallowed here.
            Thread.currentThread().interrupt();
        } catch( IOException e ) {

            final String msg = e.getMessage();

        } catch( RuntimeException e ) {

        } finally {

            // Cleared even when release throws, so isOpen turns false and a later open or
            // close does not release the same transformer twice.
            this.csrChannel = null;
        }
    }

    // - - -  iface  - - -  - - -  - - -  - - -  - - -  - - -  - - -  - - -

    @Override
    public final
    void open() throws CryptoException {
        // The transformer is released while the connection it was built on still exists, then the
        // connection is closed.
        this.releaseChannel();
        this.channel.close();
        try {
            this.channel.open();
        } catch( WrappedIOException f ) {
            final CryptoException wrapped = new WrappedCryptoException(f);
            this.releaseChannel();
            this.channel.close();
            throw wrapped;
        }catch(RuntimeException e) {
            // Unchecked failures from the connection become a checked CryptoException, so callers
            // of open handle one error type.
            final CryptoException internal = new CryptoException("internal error in llConn", e);
            this.releaseChannel();
            this.channel.close();
            throw internal;
        }
        CryptoException cryptoException = null;
        try {
            this.csrChannel = this.csrFactory.createTransformer(super.context,super.channel);
            // Returning here skips the cleanup below, which only a failed creation reaches.
            return;
        }catch(IOException e) {
            cryptoException = new CryptoException("CSR channel initialization failed due to i/o error", e);
        }catch(InterruptedException e){
            cryptoException = new CryptoException("CSR channel initialization interrupted", e);
        }catch(RuntimeException e) {
            cryptoException = new CryptoException("CSR channel initialization failed due to internal error - "+e.getMessage(), e);
        }
        this.releaseChannel();
        this.channel.close();
        throw cryptoException;
    }

    @Override
    public final
    boolean isOpen() {
        return super.isOpen() && this.csrChannel != null;
    }

    @Override
    public final
    void close() {
        this.releaseChannel();
        this.channel.close();
    }

    @Override
    public final
    Transformer getResult() throws CryptoRuntimeException {
        // Checks the transformer alone, not isOpen, so it is still returned if the connection was
        // closed elsewhere.
        if(this.csrChannel == null)
            throw new CryptoRuntimeException("not connected");
        return this.csrChannel;
    }
}
