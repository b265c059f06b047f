package app.crypto;

import android.content.Context;

/**
 * Key cipher with RSA/ECB/OAEPWithSHA-256AndMGF1Padding.
 */
class RsaOaepCipher extends RsaPkcs1Cipher {
     RsaOaepCipher(Context context)
     {
          super(context, "RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
     }
}
