/*
 * Wraps a SPHINCS-256 public key read from a SubjectPublicKeyInfo and keeps two values that the
 * constructor fills in: the tree digest OID and the key parameters. Equality and the hash code use
 * both. getEncoded rebuilds an X.509 SubjectPublicKeyInfo, either through the library factory or
 * by hand from the stored OID and key bytes. It returns null if encoding fails.
 */
package crypto.sphincs;

import org.bouncycastle.util.Arrays;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import java.io.IOException;
import java.security.Key;
import java.security.PublicKey;

import org.bouncycastle.pqc.crypto.util.SubjectPublicKeyInfoFactory;
import org.bouncycastle.pqc.crypto.util.PublicKeyFactory;

import org.bouncycastle.pqc.crypto.sphincs.SPHINCSPublicKeyParameters;

import org.bouncycastle.pqc.asn1.SPHINCS256KeyParams;
import org.bouncycastle.pqc.asn1.PQCObjectIdentifiers;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

public class SphincsPublicKey implements PublicKey, Key {

  /**
   * Set only by populate, from the constructor; equals, hashCode and getEncoded dereference these
   * fields directly.
   */
  private transient ASN1ObjectIdentifier keyOid;
  private transient SPHINCSPublicKeyParameters publicKeyParams;

  /**
   * Creates the key from an encoded public key info.
   *
   * @param info key info carrying the SPHINCS-256 parameters
   * @throws IOException if the key info cannot be read
   */
  public SphincsPublicKey(SubjectPublicKeyInfo info) throws IOException {
    populate(info);
  }

  private void populate(SubjectPublicKeyInfo keyInfo) throws IOException {
    // Reads the SPHINCS-256 algorithm parameters for the tree digest OID, then lets
    // PublicKeyFactory build the key parameters; the cast assumes the info holds a SPHINCS key.
    SPHINCS256KeyParams algParams = SPHINCS256KeyParams.getInstance(keyInfo.getAlgorithmId().getParameters());
    keyOid = algParams.getTreeDigest().getAlgorithm();
    publicKeyParams = (SPHINCSPublicKeyParameters) PublicKeyFactory.createKey(keyInfo);
  }

  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SphincsPublicKey) {
      SphincsPublicKey other = (SphincsPublicKey) o;

      return keyOid.equals(other.keyOid)
              && Arrays.areEqual(publicKeyParams.getKeyData(), other.publicKeyParams.getKeyData());
    }

    return false;
  }

  public final String getAlgorithm() {
    return "SPHINCS-256";
  }

  public byte[] getEncoded() {
    try {
      ASN1Object algId;
      // When the parameters carry a tree digest, the library builds the info; otherwise the
      // algorithm identifier is assembled from the stored OID.
      if (publicKeyParams.getTreeDigest() != null) {
        algId = SubjectPublicKeyInfoFactory.createSubjectPublicKeyInfo(publicKeyParams);
      } else {
        AlgorithmIdentifier algIdentifier = new AlgorithmIdentifier(PQCObjectIdentifiers.sphincs256, new SPHINCS256KeyParams(
                new AlgorithmIdentifier(keyOid)));

        algId = new SubjectPublicKeyInfo(algIdentifier, publicKeyParams.getKeyData());
      }
      return algId.getEncoded();
    } catch (IOException e) {
      // encoding failed; report no encoding
    }
    // Reached only when encoding throws IOException.
    return null;
  }

  public String getFormat() {
    return "X.509";
  }

  public int hashCode() {
    return keyOid.hashCode() + 37 * Arrays.hashCode(publicKeyParams.getKeyData());
  }
}
