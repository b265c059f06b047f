/*
 * Builds a Credential from a user-id map. It strips the enum-name prefixes from "type" and
 * "subType" and picks a CredentialFactory method by AuthMethod and, for BLUETOOTH and RFID, also
 * by CredentialType. Every branch passes "uuidInfo" to the chosen method, and the result is null
 * when no branch sets a credential.
 */
package argo.convert;

import app.holder2.ClientHolder;
import app.lock.model.AuthMethod;
import app.lock.model.Credential;
import app.lock.model.CredentialFactory;
import app.lock.model.CredentialType;
import codec.bytes.ByteString;

import java.util.HashMap;

public class CredentialMapper {
    public Credential toCredential(HashMap<String, Object> userId) {
        // For example "ArgoSdkUserType.PIN" becomes "PIN"; valueOf then throws
        // IllegalArgumentException for a name with no matching constant.
        String type = userId.get("type").toString().replace("ArgoSdkUserType.", "");
        boolean hasSubType = (boolean) userId.get("hasSubType");
        String subType = null;
        if (hasSubType) {
            // subType stays null unless hasSubType is true, and a null subType makes the BLUETOOTH
            // and RFID branches return null.
            subType = userId.get("subType").toString().replace("ArgoSdkUserSubType.", "");
        }
        String uuidInfo = userId.get("uuidInfo").toString();

        Credential credential = null;
        CredentialFactory credentialFactory = ClientHolder.getInstance().getSettingsStore().newOptionsBuilder();
        // An AuthMethod value without a case here leaves credential null.
        switch (AuthMethod.valueOf(type)) {
            case ACCOUNT:
                credential = credentialFactory.fromCode(uuidInfo);
                break;
            case PIN:
                credential = credentialFactory.fromId(uuidInfo);
                break;
            case BLUETOOTH:
                if (subType != null) {
                    // A subtype that belongs to neither listed group, such as an RFID subtype
                    // under BLUETOOTH, matches no case and leaves the result null.
                    switch (CredentialType.valueOf(subType)) {
                        case BT_READER:
                            credential = credentialFactory.fromRfid(uuidInfo);
                            break;
                        case BT_GATEWAY:
                            credential = credentialFactory.fromInvitation(uuidInfo);
                            break;
                        case BT_SMARTPHONE:
                            credential = credentialFactory.fromText(uuidInfo);
                    }
                }
                break;
            case INVITATION:
                credential = credentialFactory.fromFingerprint(uuidInfo);
                break;
            case FINGERPRINT:
                credential = credentialFactory.fromBluetooth(uuidInfo);
                break;
            case RFID:
                if (subType != null) {
                    switch (CredentialType.valueOf(subType)) {
                        case RFID_GENERIC:
                            // RFID_GENERIC is the only branch that decodes uuidInfo from hex into
                            // bytes; every other branch passes the string unchanged.
                            credential = credentialFactory.fromBytes(
                                    ByteString.fromHex(uuidInfo).toArray());
                            break;
                        case RFID_ISEO:
                            credential = credentialFactory.fromPin(uuidInfo);
                            break;
                        case RFID_ISEO_DESFIRE:
                            credential = credentialFactory.fromAccount(uuidInfo);
                            break;
                    }
                }
                break;
        }
        return credential;
    }
}
