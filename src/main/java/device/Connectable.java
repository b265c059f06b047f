package device;

/**
 * Any device that supports connection to remote nodes, or device facets that allow direct connection
 * should implement this interface
 */
public interface Connectable {
    /**
     * Flag identifies if object has connection open
     * @return true if object has connection open
     */
    boolean isConnected();
}
