package app.format.spi;

public interface RecordPage {
}
