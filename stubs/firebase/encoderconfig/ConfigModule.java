package encoderconfig;

/**
 * Stands in for firebase-encoders' Configurator: registers a set of encoders in one call.
 */
public interface ConfigModule {
    void configure(Configurator<?> configurator);
}
