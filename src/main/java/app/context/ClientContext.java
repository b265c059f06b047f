/*
 * Holds an Android Context, a FrameFactory and a Clock, each checked non-null in the constructor
 * and then exposed unchanged through the ServiceHost getters. The fields are final and set only in
 * the constructor, so each getter returns the same instance for the object's whole lifetime.
 */
package app.context;

import android.content.Context;
import app.link.ServiceHost;
import app.reflect.ReflectiveBase;
import net.selveto.FrameFactory;
import timing.Clock;

public final class ClientContext extends ReflectiveBase implements ServiceHost {

    private final Clock            settings;
    private final FrameFactory repository;
    private final Context         context;

    public ClientContext(final Context context, final FrameFactory repository, final Clock settings) {
        super();

        if (context == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        if (repository == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        if (settings == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.context    = context;
        this.repository = repository;
        this.settings   = settings;
    }

    /**
     * Returns the Clock given as the constructor's third argument.
     */
    @Override
    public final Clock getTransport() {
        return this.settings;
    }

    /**
     * Returns the FrameFactory given as the constructor's second argument.
     */
    @Override
    public final FrameFactory getConfig() {
        return this.repository;
    }

    @Override
    public final Context getContext() {
        return this.context;
    }
}
