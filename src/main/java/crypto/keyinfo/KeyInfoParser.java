package crypto.keyinfo;

import asn1.ObjectIdentifier;

import curves.CurveParameters;
import curves.CurveTable;

import customcurves.CustomCurveTable;

import spec.NamedCurveSpec;

public class KeyInfoParser {

  /**
   * Looks up curve parameters for the given string, first as a name and then
   * as an object identifier, in the custom table before the standard one.
   * 
   * @param encoded curve name or object identifier string
   * @return the matching parameters, or {@code null} if no table knows the string
   */
  public static NamedCurveSpec parseKeyInfo(String encoded) {
    // Lookup order is custom by name, custom by OID, standard by name, standard by OID; the first
    // hit wins.
    CurveParameters info = CustomCurveTable.getByName(encoded);
    if (info == null) {
      try {
        // A string that is not a valid OID throws IllegalArgumentException, which here just means
        // moving to the next lookup.
        info = CustomCurveTable.getByOid(new ObjectIdentifier(encoded));
      } catch (IllegalArgumentException e) {
        // suppressed
      }
      if (info == null) {
        info = CurveTable.getByName(encoded);
        if (info == null) {
          try {
            info = CurveTable.getByOid(new ObjectIdentifier(encoded));
          } catch (IllegalArgumentException e) {
            // suppressed
          }
        }
      }
    }
    // The spec keeps the caller's string as its name, whether it matched as a name or as an OID.
    return (info == null) ? null : new NamedCurveSpec(
            encoded,
            info.getCurve(),
            info.getGenerator(),
            info.getOrder(),
            info.getCofactor(),
            info.getSeed());
  }
}
