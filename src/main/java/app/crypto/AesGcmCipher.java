package app.crypto;

import android.content.Context;

/**
 * Value cipher with AES/GCM/NoPadding.
 */
class AesGcmCipher extends AesCbcCipher {
     AesGcmCipher(Context context, RsaPkcs1Cipher keyCipher)
     {
          super(context, keyCipher, "AES/GCM/NoPadding");
     }
}
