/*
 * Declares a read-only credential with its type, authentication method, label and whether it is
 * primary.
 */
package app.lock.model;

public interface Credential {
    CredentialType getType();

    AuthMethod getMethod();

    String getLabel();

    boolean isPrimary();
}
