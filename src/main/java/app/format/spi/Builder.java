package app.format.spi;

public interface Builder {
}
