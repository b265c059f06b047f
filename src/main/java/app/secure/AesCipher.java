/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS7 padding, using a 16-byte key and an
 * IV fixed when the object is built; the block work is delegated to a SingleKeyCipher. encrypt
 * turns a string into UTF-8 bytes, encodes them through the provider and returns Base64 text, and
 * decrypt runs that path in reverse. deriveKey turns a password into a 16-byte key through SHA-1,
 * so its result can be passed straight to the constructor.
 */
package app.secure;

import android.util.Base64;

import error2.IoFailureException;
import error2.TransportException;

import java.nio.charset.Charset;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidParameterSpecException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.crypto3.CipherProvider;
import app.crypto4.SingleKeyCipher;
import app.util.Preconditions;

public final class AesCipher {
	
	/**
	 * Used by deriveKey so that each password character maps to one byte; characters outside
	 * ISO-8859-1 become the charset's replacement byte.
	 */
	private static final Charset LATIN1 = Charset.forName("iso-8859-1");
	
	private final Charset UTF8 = Charset.forName("UTF-8");
	private final CipherProvider cipher;
	
	/**
	 * Construct an instance of this class 
	 * @param key Encryption or decryption key
	 * @throws NoSuchPaddingException 
	 * @throws InvalidParameterSpecException 
	 * @throws NoSuchAlgorithmException 
	 */
	public AesCipher(byte[] key) throws NoSuchAlgorithmException, InvalidParameterSpecException, NoSuchPaddingException {
		// The key must be exactly 16 bytes, the AES-128 size and the length that deriveKey
		// returns.
		Preconditions.checkExactLength(key, 16);
		
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
		
		   Preconditions.checkExactLength(key, 16);
		   
		   SecretKeySpec secretKey = new SecretKeySpec(key, 0,key.length, "AES");

		   // The IV is one AES block of 16 bytes and is reused for every call on this instance.
		   byte[] iv = new byte[16]; 
		   Arrays.fill(iv, (byte) 0x00);
		   
		   AlgorithmParameters params = AlgorithmParameters.getInstance("AES");
		   params.init(new IvParameterSpec(iv));
		   
		   // The provider holds the cipher, the key and the IV parameters; encrypt and decrypt
		   // both go through it.
		   this.cipher = new SingleKeyCipher(cipher, secretKey, params);
	}
	
	/**
	 * Derive an encryption or decryption key from the given arguments.
	 * @param password Input value from which the key is derived
	 * @return Derived key
	 * @throws GeneralSecurityException error during key derivation
	 */
	public static byte[] deriveKey(String password) throws GeneralSecurityException {
		// Null and empty passwords are refused with IllegalArgumentException before any hashing.
		if( password == null ) {
			throw new IllegalArgumentException("'null' argument");
		}
		else if( password.length() == 0) {
			throw new IllegalArgumentException("argument has an invalid length");
		}

		try {
			final MessageDigest digest = MessageDigest.getInstance("SHA-1");
			
			final byte[] source = password.getBytes(LATIN1);
			digest.update(source, 0, source.length);
			
			final byte[] output = digest.digest();  // 20 byte output
			final byte[] result = new byte[16];

			// pick 16 of those 20 bytes
			for(int i=0;i<result.length;i++) {
				// Even positions take output[i] and odd positions take output[20 - i], so i=0→0,
				// i=1→19, i=2→2, i=3→17 and so on up to i=15→5; bytes 1, 3, 16 and 18 of the
				// digest are never used.
				result[i] = output[ ( i % 2 == 0 ? i : (int) output.length - i ) ];
			}

			return result;
		}
		catch( RuntimeException e ) {
			// Runtime failures are rewrapped so that callers only need to handle
			// GeneralSecurityException.
			throw new GeneralSecurityException("internal error - " + e.getMessage(), e);
		}
	}
	
	/**
	 * Takes Base64 text produced by encrypt and returns the plain string; null input is refused
	 * with IllegalArgumentException, not TransportException.
	 */
	public final String decrypt(String encryptedValue) throws TransportException {
		if( encryptedValue == null ) {
			throw new IllegalArgumentException("'null' argument");
		}

		// decode base64
		final byte[] input;
		
		try {
			input = Base64.decode(encryptedValue, Base64.DEFAULT);
		}
		catch( RuntimeException x ) {
			// Malformed Base64 makes decode throw, and that failure and a null result both become
			// IoFailureException.
			throw new IoFailureException("BASE64 decoding failed", x);
		}

		if( input == null ) {
			throw new IoFailureException("BASE64 decoding failed");
		}
		
		// decrypt
		final byte[] cipherText = cipher.decode(input);   
       
		
		// The decrypted bytes are read as UTF-8, matching the encoding that encrypt uses.
		return new String(cipherText, UTF8);
	}
	
	/**
	 * Null is refused; the text is turned into UTF-8 bytes before it is encrypted.
	 */
	public final String encrypt(String plainText) throws TransportException {
		if( plainText == null ) {
			throw new IllegalArgumentException("'null' argument");
		}
				
		// encrypt	
		final byte[] cipherText = cipher.encode(plainText.getBytes(this.UTF8));   
		   
		// encode base 64
		
		try {
			// With Base64.DEFAULT the output is wrapped with newlines.
			return Base64.encodeToString(cipherText, Base64.DEFAULT);
		}
		catch( RuntimeException x ) {
			// Encoding failures surface as TransportException, the same checked type that decrypt
			// declares.
			throw new TransportException("BASE64 encoding failed", x);
		}
	}
}
