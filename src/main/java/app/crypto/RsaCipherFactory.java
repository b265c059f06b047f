package app.crypto;

import android.content.Context;

/**
 * Builds the cipher that protects the storage key, as a RsaCipher constant selects it.
 */
interface RsaCipherFactory {
     RsaPkcs1Cipher create(Context context) throws Exception;
}
