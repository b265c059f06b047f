package app.format.spi;

public interface Provider {
}
