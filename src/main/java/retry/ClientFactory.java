package retry;

import app.format.spi.ContextFactory;
import app.format.spi.Document;
import app.format.spi.Provider;
import app.format.spi.Scanner;
import app.format.spi.Session;
import app.format.spi.Writer2;
import app.sbt.SbtSession;

/**
 * The SDK's side of the lock commands: every helper it opens sends its calls as requests over the
 * given secure session, through the context factory.
 */
public final class ClientFactory implements Provider {

    private final ContextFactory contexts;

    public ClientFactory(ContextFactory contexts) {
        if (contexts == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.contexts = contexts;
    }

    @Override
    public final Session openSession(SbtSession session) {
        return new SessionClient(session, this.contexts);
    }

    @Override
    public final Document openDocument(SbtSession session) {
        return new DocumentClient(session, this.contexts);
    }

    @Override
    public final Writer2 openWriter(SbtSession session) {
        return new WriterClient(session, this.contexts);
    }

    @Override
    public final Scanner openScanner(SbtSession session) {
        return new ScannerClient(session, this.contexts);
    }
}
