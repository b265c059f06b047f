package app.format.spi;

public interface Reader {
}
