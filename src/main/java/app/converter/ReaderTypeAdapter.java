/*
 * Reads a UserId as a lock credential: the label is its value, the subtype code selects a
 * CredentialType and the type code selects an AuthMethod, each through a fixed switch table.
 */
package app.converter;

import app.lock.model.AuthMethod;
import app.lock.model.Credential;
import app.lock.model.CredentialType;
import codec.values.UserId;
import app.wrapper.OptionBase;

final class ReaderTypeAdapter extends OptionBase<UserId> implements Credential {
  ReaderTypeAdapter( UserId delegate ) {
    super(delegate);
  }

  @Override
  public final String getLabel() {
    return this.model.getValue();
  }

  /**
   * A credential counts as primary exactly when a subtype is present, so getType can return
   * non-null only for primary ones.
   */
  @Override
  public final boolean isPrimary() {
    return this.model.hasSubType();
  }

  @Override
  public final CredentialType getType() {
    // Without a subtype there is no code to map, so null is returned before getSubType is read.
    if( !this.model.hasSubType() ) {
      return null;
    }
    final int code = this.model.getSubType().getValue();

    // Codes 3 to 5 give RFID kinds and 16 to 20 Bluetooth kinds; any other code, for example 6,
    // falls to default and yields null.
    switch( code ) {
      case 4:
        return CredentialType.RFID_GENERIC;
      case 3:
        return CredentialType.RFID_ISEO;
      case 5:
        return CredentialType.RFID_ISEO_DESFIRE;
      case 16:
        return CredentialType.BT_SMARTPHONE;
      case 17:
        return CredentialType.BT_GATEWAY;
      case 18:
        return CredentialType.BT_RC;
      case 19:
        return CredentialType.BT_READER;
      case 20:
        return CredentialType.BT_LOCK;
      default:
        return null;
    }
  }

  @Override
  public final AuthMethod getMethod() {
    // Unlike getType, this reads the code with no presence check; codes 0 to 5 map in order to
    // RFID, Bluetooth, PIN, invitation, fingerprint and account, and any other code returns null.
    final int code = this.model.getType().getValue();
    switch( code ) {
      case 0:
        return AuthMethod.RFID;
      case 1:
        return AuthMethod.BLUETOOTH;
      case 2:
        return AuthMethod.PIN;
      case 3:
        return AuthMethod.INVITATION;
      case 4:
        return AuthMethod.FINGERPRINT;
      case 5:
        return AuthMethod.ACCOUNT;
      default:
        return null;
    }
  }
}
