package app.crypto2;

import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;

/**
 * CMAC subkeys K1 and K2 of RFC 4493 from a block cipher in ECB mode.
 */
public final class SubkeyDerivation {

    private SubkeyDerivation() {}

    public static byte[][] deriveSubkeys(final Cipher cipher, final SecretKey key)
            throws InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        if (cipher == null) throw new IllegalArgumentException("'null' argument");
        if (key == null) throw new IllegalArgumentException("'null' argument");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        final byte[] l = cipher.doFinal(new byte[cipher.getBlockSize()]);
        final byte[] k1 = BlockOps.doubleBlock(l);
        return new byte[][] { k1, BlockOps.doubleBlock(k1) };
    }
}
