package protocol3;

import app.reflect.ReflectiveBase;

import app.util.Preconditions;

import codec.bytes.ByteString;

/**
 * An immutable data block together with salt and nonce byte strings. Each argument is null-checked
 * and length-bounded at construction, and the length getters simply read the stored ByteString.
 */
public final class Payload extends ReflectiveBase {

    protected final ByteString salt;

    protected final ByteString nonce;

    protected final ByteString data;

    public Payload(ByteString data, ByteString salt, ByteString nonce) {
        super();

        if(data == null)
            throw new IllegalArgumentException("'null' argument");

        // The length check comes after the null check, so length() is never called on null. Data
        // length is bounded by 65535, the largest unsigned 16-bit count.
        Preconditions.checkRange(data.length(), 0, 65535);

        if(salt == null)
            throw new IllegalArgumentException("'null' argument");

        // Salt uses a much tighter bound of 64 bytes than data does.
        Preconditions.checkRange(salt.length(), 0, 64);

        if(nonce == null)
            throw new IllegalArgumentException("'null' argument");

        // The nonce shares the salt's 64-byte bound.
        Preconditions.checkRange(nonce.length(), 0, 64);

        this.data = data;

        this.salt = salt;

        this.nonce = nonce;
    }

    public final ByteString getNonce() {
        return this.nonce;
    }

    public final int getNonceLength() {
        return this.nonce.length();
    }

    public final ByteString getData() {
        return this.data;
    }

    public final int getDataLength() {
        return this.data.length();
    }

    public final ByteString getSalt() {
        return this.salt;
    }

    public final int getSaltLength() {
        return this.salt.length();
    }
}
