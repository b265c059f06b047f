package app.injection;

/**
 * Publishes a one-line summary of the registered components.
 */
public interface Component {

    String getSummary();

}
