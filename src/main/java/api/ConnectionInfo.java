package api;

/**
 * Marks the hardware address a gateway reports with a network it sees.
 */
public interface ConnectionInfo {

}
