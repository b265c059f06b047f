package device;

/**
 * Enumeration describes list of available device multi node role, that leads to automatic collection and
 * exchange of data from various nodes.
 */
public enum  ControllerRole {

    /**
     * Node actually works in NORMAL mode and is not a part of multi node
     */
    NORMAL,
    /**
     * Node actually works in MASTER mode.
     */
    MASTER,
    /**
     * Node actually works in OFFLINE mode and won't synchronize data with master of cluster.
     */
    OFFLINE
}
