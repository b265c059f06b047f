/*
 * Pairs each RSA padding scheme with the factory that builds it and an integer code.
 */
package app.crypto;

enum RsaCipher
{
RSA_ECB_PKCS1Padding          (RsaPkcs1Cipher::new,1),
RSA_ECB_OAEPwithSHA_256andMGF1Padding(RsaOaepCipher::new,23);

final RsaCipherFactory factory;
final int              code;

RsaCipher(RsaCipherFactory factory, int code)
{
this.factory=factory;
this.code=code;
}
     }
