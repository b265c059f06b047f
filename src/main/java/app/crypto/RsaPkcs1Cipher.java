package app.crypto;

import android.content.Context;

/**
 * Key cipher with RSA/ECB/PKCS1Padding; RsaOaepCipher changes only the transformation.
 */
class RsaPkcs1Cipher {
     final Context context;
     final String  transformation;

     RsaPkcs1Cipher(Context context)
     {
          this(context, "RSA/ECB/PKCS1Padding");
     }

     RsaPkcs1Cipher(Context context, String transformation)
     {
          if (context == null) {
               throw new IllegalArgumentException("'null' argument");
          }
          this.context = context;
          this.transformation = transformation;
     }
}
