package app.format.spi;

public interface Viewer {
}
