package app.format.spi;

/**
 * Supplies the request contexts a {@link Provider} sends its commands in.
 */
public interface ContextFactory {
}
