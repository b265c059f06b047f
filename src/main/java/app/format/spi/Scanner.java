package app.format.spi;

public interface Scanner {
}
