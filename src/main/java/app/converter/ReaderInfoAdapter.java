/*
 * Presents a wrapped UInt16Value as ReaderInfo, adding no members beyond the constructor.
 */
package app.converter;

import app.lock.model.ReaderInfo;
import codec.values.UInt16Value;
import app.wrapper.OptionBase;

final class ReaderInfoAdapter extends OptionBase<UInt16Value> implements ReaderInfo {
  ReaderInfoAdapter( UInt16Value info ) {
    super(info);
  }
}
