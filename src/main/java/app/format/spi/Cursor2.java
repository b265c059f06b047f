package app.format.spi;

public interface Cursor2 {
}
