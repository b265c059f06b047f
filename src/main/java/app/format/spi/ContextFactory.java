package app.format.spi;

public interface ContextFactory {
}
