/*
 * Lists the credential kinds by carrier: RFID tag variants, and Bluetooth smartphones, gateways,
 * remote controls, readers and locks.
 */
package app.lock.model;

/**
 * Type of credential
 */
public enum CredentialType {
    RFID_GENERIC,

    RFID_ISEO,

    RFID_ISEO_DESFIRE,

    BT_SMARTPHONE,

    BT_GATEWAY,

    BT_RC,

    BT_READER,

    BT_LOCK
}
