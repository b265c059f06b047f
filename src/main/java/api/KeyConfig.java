package api;

/**
 * Marks key material that may come with a network config; the builders here attach none.
 */
public interface KeyConfig {

}
