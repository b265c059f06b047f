package app.crypto;

import android.content.Context;

/**
 * Builds the cipher for stored values, whose own key is protected by the given key cipher, as an
 * AesCipher constant selects it.
 */
interface AesCipherFactory {
     AesCbcCipher create(Context context, RsaPkcs1Cipher keyCipher) throws Exception;
}
