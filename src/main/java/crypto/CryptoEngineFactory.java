/*
 * Creates crypto engines, with an overload that takes a publicKey flag.
 */
package crypto;

public interface CryptoEngineFactory {
  CryptoEngine createEngine();

  CryptoEngine createEngine( boolean publicKey );
}
