package app.crypto3;

import java.security.AlgorithmParameters;

import javax.crypto.Cipher;

import app.codec9.ByteCodec;
import codec.bytes.ByteSequence;
import error2.TransportException;

/**
 * Byte codec that also encrypts byte sequences and exposes its cipher and parameters.
 */
public interface CipherProvider extends ByteCodec<byte[]> {

    byte[] encrypt(ByteSequence source) throws TransportException;

    AlgorithmParameters getParameters();

    Cipher getCipher();
}
