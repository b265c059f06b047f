/*
 * Pairs an outgoing Processor with an incoming Session so a SessionContext can hand out both; the
 * getters return the references exactly as given to the constructor, which does no null checks.
 */
package channel3;

import app.protocol.Processor;
import app.protocol.Session;
import app.protocol.SessionContext;
import app.reflect.ReflectiveBase;

public final class Channel extends ReflectiveBase implements SessionContext {

    private final Processor encryptor;
    private final Session responder;

    public Channel(final Processor encryptor, final Session responder) {
        this.encryptor = encryptor;
        this.responder = responder;
    }

    @Override
    public final Session getSession() {
        return this.responder;
    }

    @Override
    public final Processor getProcessor() {
        return this.encryptor;
    }

}
