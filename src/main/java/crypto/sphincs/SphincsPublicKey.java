package crypto.sphincs;

import arrays.ByteArrays;

import asn1.EncodableObject;
import asn1.ObjectIdentifier;

import java.io.IOException;
import java.security.Key;
import java.security.PublicKey;

import keyfactory.PublicKeyInfoFactory;
import keyfactory.PublicKeyParamsFactory;

import keyparams.SphincsKeyData;

import sphincs.SphincsKeyParams;
import sphincs.SphincsOids;

import x509.AlgorithmId;
import x509.PublicKeyInfo;

public class SphincsPublicKey implements PublicKey, Key {

  /**
   * Transient, so Java serialization does not carry these fields.
   */
  private transient ObjectIdentifier keyOid;
  private transient SphincsKeyData publicKeyParams;

  /**
   * Creates the key from an encoded public key info.
   *
   * @param info key info carrying the SPHINCS-256 parameters
   * @throws IOException if the key info cannot be read
   */
  public SphincsPublicKey(PublicKeyInfo info) throws IOException {
    populate(info);
  }

  private void populate(PublicKeyInfo keyInfo) throws IOException {
    SphincsKeyParams algParams = SphincsKeyParams.getInstance(keyInfo.getAlgorithmId().getParameters());
    // keyOid holds the tree digest algorithm, not the SPHINCS-256 OID.
    keyOid = algParams.getTreeDigest().getAlgorithm();
    publicKeyParams = (SphincsKeyData) PublicKeyParamsFactory.create(keyInfo);
  }

  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SphincsPublicKey) {
      SphincsPublicKey other = (SphincsPublicKey) o;

      // Keys are equal when the digest OID and the raw key bytes match.
      return keyOid.equalsIdentifier(other.keyOid)
              && ByteArrays.areEqual(publicKeyParams.getKeyData(), other.publicKeyParams.getKeyData());
    }

    return false;
  }

  public final String getAlgorithm() {
    return "SPHINCS-256";
  }

  public byte[] getEncoded() {
    try {
      EncodableObject algId;
      // With a tree digest the factory builds the encoding; otherwise the algorithm ID is rebuilt
      // around the stored digest OID.
      if (publicKeyParams.getTreeDigest() != null) {
        algId = PublicKeyInfoFactory.create(publicKeyParams);
      } else {
        AlgorithmId algIdentifier = new AlgorithmId(SphincsOids.SPHINCS_256, new SphincsKeyParams(
                new AlgorithmId(keyOid)));

        algId = new PublicKeyInfo(algIdentifier, publicKeyParams.getKeyData());
      }
      return algId.getEncoded();
    } catch (IOException e) {
      // encoding failed; report no encoding
    }
    // Reached only when encoding threw, so callers get null instead of an exception.
    return null;
  }

  public String getFormat() {
    return "X.509";
  }

  public int hashCode() {
    // Combines the same two parts as equals, so equal keys hash alike.
    return keyOid.hashCode() + 37 * ByteArrays.hash(publicKeyParams.getKeyData());
  }
}
