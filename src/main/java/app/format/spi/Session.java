package app.format.spi;

public interface Session {
}
