package app.format.spi;

public interface Writer2 {
}
