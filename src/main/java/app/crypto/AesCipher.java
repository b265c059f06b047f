/*
 * Pairs each AES cipher mode with the factory that builds it and an integer code.
 */
package app.crypto;

enum AesCipher {
     AES_CBC_PKCS7Padding(AesCbcCipher::new, 1),
     AES_GCM_NoPadding(AesGcmCipher::new, 23);

     final AesCipherFactory factory;
     final int              code;

     AesCipher(AesCipherFactory factory, int code)
     {
          this.factory = factory;
          this.code = code;
     }
}
