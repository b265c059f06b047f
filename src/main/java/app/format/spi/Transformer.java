package app.format.spi;

public interface Transformer {
}
