/*
 * Turns one SettingsPair into another under an int context. It may be interrupted or fail with
 * secure I/O or crypto errors.
 */
package app.transform2;

import app.exception.CryptoRuntimeException;
import app.exception.SecureIoException;

import settings3.SettingsPair;

public interface Transformer {

    SettingsPair transform(SettingsPair data, int context) throws InterruptedException, SecureIoException, CryptoRuntimeException;
}
