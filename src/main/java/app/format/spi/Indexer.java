package app.format.spi;

public interface Indexer {
}
