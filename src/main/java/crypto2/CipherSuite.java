/*
 * Base gateway that assembles the frame pipeline from cipher pieces a subclass supplies. findEntry
 * wraps the subclass's encryptor in an encoder sized to the buffer, then attaches the subclass's
 * MAC codec through the session context. getConfig builds the outgoing padding chain, and
 * getCallback returns a fresh EntryCodec on each call.
 */
package crypto2;

import app.crypto3.CipherProvider;
import app.gateway.Gateway;
import app.gateway.RequestCallback;
import app.protocol2.BufferOps;
import app.protocol2.SessionContext;
import app.protocol2.FrameDecoder;
import app.protocol2.FrameEncoder;
import app.transform.IndexMapper;
import app.transport.error.ConnectionException;
import app.transport.error.TimeoutException2;

import crypto.padding.BlockPadder;
import crypto.padding.ConstantByteSource;
import crypto.padding.RandomPrefixEncryptor;
import crypto.padding.SecureRandomSource;

import keys.KeyStore;

import net.melvilin.FrameBuilder;

import protocol3.PacketBuilder;

public abstract class CipherSuite implements Gateway {

    protected final int blockSize;
    protected final int bufferSize;
    protected final SessionContext provider;

    public CipherSuite(final SessionContext provider) {
        if (provider == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // Both sizes are fixed at 16 bytes, the AES block length. size() reports blockSize, while
        // bufferSize sizes the encoder, the MAC codec and the padder.
        this.blockSize = 16;
        this.bufferSize = 16;
        this.provider = provider;
    }

    @Override
    public final RequestCallback getCallback() {
        return new EntryCodec();
    }

    @Override
    public final FrameDecoder findEntry(final KeyStore cache) throws ConnectionException, TimeoutException2 {
        // The encryptor is made and wrapped first, then the MAC codec is built, and attachListener
        // joins the two into one decoder.
        CipherProvider cipher = openCursor(cache);
        FrameEncoder encrypted = this.provider.openChannel(this.bufferSize, cipher);
        BufferOps packet = readBlock(cache);
        return this.provider.attachListener(encrypted, packet);
    }

    @Override
    public final IndexMapper getIndex() {
        return new SecureRandomSource();
    }

    @Override
    public final int size() {
        return this.blockSize;
    }

    @Override
    public final PacketBuilder getConfig() {
        // Data is padded to bufferSize with constant bytes and then given a random prefix from a
        // secure random source before FrameBuilder applies the provider info.
        ConstantByteSource prefiller = new ConstantByteSource();
        BlockPadder data = new BlockPadder(this.bufferSize, prefiller);
        SecureRandomSource random = new SecureRandomSource();
        RandomPrefixEncryptor protector = new RandomPrefixEncryptor(random, data);
        return new FrameBuilder(protector, this.provider.getInfo());
    }

}
