package app.crypto;

import android.content.Context;

/**
 * Value cipher with AES/CBC/PKCS7Padding; AesGcmCipher changes only the transformation.
 */
class AesCbcCipher {
     final Context        context;
     final RsaPkcs1Cipher keyCipher;
     final String         transformation;

     AesCbcCipher(Context context, RsaPkcs1Cipher keyCipher)
     {
          this(context, keyCipher, "AES/CBC/PKCS7Padding");
     }

     AesCbcCipher(Context context, RsaPkcs1Cipher keyCipher, String transformation)
     {
          if (context == null || keyCipher == null) {
               throw new IllegalArgumentException("'null' argument");
          }
          this.context = context;
          this.keyCipher = keyCipher;
          this.transformation = transformation;
     }
}
