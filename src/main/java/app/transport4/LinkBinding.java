package app.transport4;

import app.reflect.ReflectiveBase;
import settings.SettingsProvider;
import transport2.TransportProvider;

/**
 * Exposes the SettingsProvider passed in. Outside this package, instances come only from the
 * Builder.
 */
public final class LinkBinding extends ReflectiveBase implements TransportProvider {


    /**
     * Class builder, implements builder pattern.
     *
     */
    public static final class Builder {


        private final SettingsProvider store;


        /**
         * Create a new class builder.
         *
         * @param store A {@link SettingsProvider} service.
         * @throws IllegalArgumentException Thrown if the provided argument is 'null'.
         */
        public Builder(final SettingsProvider store) {
            super();
            // Only the Builder rejects null. The package-private constructor stores whatever it is
            // given.
            if (store == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            this.store = store;
        }


        /**
         * Build a new {@link LinkBinding}.
         */
        public final LinkBinding build() {
            return new LinkBinding(this.store);
        }

    }


    private final SettingsProvider store;


    LinkBinding(final SettingsProvider store) {
        // The byte argument is ignored. It only routes the call to the private constructor.
        this(store, (byte) 0);
    }


    private LinkBinding(final SettingsProvider store, final byte dummy) {
        super();
        this.store = store;
    }


    @Override
    public final SettingsProvider getTransport() {
        return this.store;
    }

}
