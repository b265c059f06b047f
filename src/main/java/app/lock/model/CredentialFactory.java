/*
 * Declares factories that build a Credential from different inputs: a label tied to an account,
 * Bluetooth, invitation, text or RFID, plus fingerprint data, PIN digits, raw bytes, an identifier
 * string or a fingerprint code. Implementations pick the type and method of each result.
 */
package app.lock.model;

public interface CredentialFactory {
    Credential fromAccount(String label);

    Credential fromBluetooth(String label);

    Credential fromInvitation(String label);

    Credential fromText(String label);

    Credential fromRfid(String label);

    Credential fromFingerprint(String fingerprint);


    Credential fromPin(String digits);

    /**
     * Builds credential from the raw data
     */
    Credential fromBytes(byte[] uuid);

    /**
     * Builds credential from the String
     */
    Credential fromId(String uuid);

    /**
     * Takes a code string, unlike fromFingerprint, which takes fingerprint data as its argument.
     */
    Credential fromCode(String fingerprintCode);
}
