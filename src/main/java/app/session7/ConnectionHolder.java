package app.session7;

import app.ec.EcCodecPair;

/**
 * Exposes the EcCodecPair that an implementing object holds as its connection.
 */
public interface ConnectionHolder {
  /**
   * @return the codec connection
   */
  EcCodecPair getConnection();
}
