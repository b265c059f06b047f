package app.jca;

import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;

import javax.crypto.spec.IvParameterSpec;

/**
 * Parameters of the AES-CBC ciphers of the secure channel. No IV travels in a frame: the
 * random salt fills the first block, so both ends start from an all-zero IV.
 */
public final class CipherParameters {

    private CipherParameters() {}

    public static AlgorithmParameters create() throws GeneralSecurityException {
        final AlgorithmParameters params = AlgorithmParameters.getInstance("AES");
        params.init(new IvParameterSpec(new byte[16]));
        return params;
    }
}
