package app.format.spi;

public interface Document {
}
