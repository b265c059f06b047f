package app.format.spi;

public interface WriterPage {
}
