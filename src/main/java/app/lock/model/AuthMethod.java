/*
 * Lists the ways a user can authenticate, from account and Bluetooth to fingerprint, invitation,
 * PIN and RFID.
 */
package app.lock.model;

public enum AuthMethod {
    ACCOUNT,


    BLUETOOTH,

    FINGERPRINT,

    INVITATION,

    PIN,

    RFID
}
