/*
 * Presents a credential's raw data bytes as a provider name by rendering them as compact hex text.
 */
package app.converter;

import app.hex.HexUtils;
import app.lock.model.Provider;
import app.credential.Credential;
import app.wrapper.OptionBase;

final class ReaderNameAdapter extends OptionBase<Credential> implements Provider {
  ReaderNameAdapter( Credential readerName ) {
    super(readerName);
  }

  @Override
  public final String getName() {
    // The name is rebuilt from the credential data on every call.
    return HexUtils.toCompactHex(this.model.getData().toArray());
  }
}
