/*
 * Declares read-only flags for whether a PIN is required and whether fingerprint and RFID are
 * enabled.
 */
package app.lock.model;

public interface AccessFlags {
    boolean isPinRequired();

    boolean isFingerprintEnabled();

    boolean isRfidEnabled();
}
