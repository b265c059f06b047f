package reader.api;

/**
 * Radio settings a reader connector is built with (e.g. the PHYs to use).
 */
public interface ReaderContext {
}
