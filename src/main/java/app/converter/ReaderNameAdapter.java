package app.converter;

import app.hex.HexUtils;
import app.lock.model.Provider;
import credential.Credential;
import wrapper.OptionBase;

final class ReaderNameAdapter extends OptionBase<Credential> implements Provider {
  ReaderNameAdapter( Credential readerName ) {
    super(readerName);
  }

  /**
   * The name is the credential's id bytes rendered as compact hex, not a readable text.
   */
  @Override
  public final String getName() {
    return HexUtils.toCompactHex(this.delegate.getIdBytes().toArray());
  }
}
