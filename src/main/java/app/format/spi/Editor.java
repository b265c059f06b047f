package app.format.spi;

public interface Editor {
}
