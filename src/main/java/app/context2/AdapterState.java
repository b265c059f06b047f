package app.context2;

/**
 * State of the Bluetooth adapter as last seen.
 */
public interface AdapterState {

    boolean isEnabled();
}
