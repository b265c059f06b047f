package app.lock.model;

/**
 * A user's public key, as the text the app shows and sends.
 */
public interface Provider {

    String getName();
}
