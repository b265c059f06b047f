package crypto.keyinfo;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.asn1.x9.ECNamedCurveTable;

import org.bouncycastle.crypto.ec.CustomNamedCurves;

import org.bouncycastle.jce.spec.ECNamedCurveParameterSpec;

public class KeyInfoParser {

  /**
   * Looks up curve parameters for the given string, first as a name and then
   * as an object identifier, in the custom table before the standard one.
   * 
   * @param encoded curve name or object identifier string
   * @return the matching parameters, or {@code null} if no table knows the string
   */
  public static ECNamedCurveParameterSpec parseKeyInfo(String encoded) {
    // Lookup order is custom by name, custom by OID, standard by name, standard by OID; the first
    // hit wins.
    X9ECParameters info = CustomNamedCurves.getByName(encoded);
    if (info == null) {
      try {
        // A string that is not a valid OID throws IllegalArgumentException, which here just means
        // moving to the next lookup.
        info = CustomNamedCurves.getByOID(new ASN1ObjectIdentifier(encoded));
      } catch (IllegalArgumentException e) {
        // suppressed
      }
      if (info == null) {
        info = ECNamedCurveTable.getByName(encoded);
        if (info == null) {
          try {
            info = ECNamedCurveTable.getByOID(new ASN1ObjectIdentifier(encoded));
          } catch (IllegalArgumentException e) {
            // suppressed
          }
        }
      }
    }
    // The spec keeps the caller's string as its name, whether it matched as a name or as an OID.
    return (info == null) ? null : new ECNamedCurveParameterSpec(
            encoded,
            info.getCurve(),
            info.getG(),
            info.getN(),
            info.getH(),
            info.getSeed());
  }
}
