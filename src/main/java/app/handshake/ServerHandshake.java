/*
 * Runs a key-exchange handshake on either side: the initiator's first message is its public token
 * followed by an 8-byte nonce, and the responder, in step 0, answers with an encrypted hello, its
 * own token and nonce. Whichever side receives the peer's token and nonce calls initKeys, which
 * asks the ProtocolHandler to install keys from the remote token and both nonces, then builds a
 * SessionKeys codec over them; every later encrypt or decrypt needs that codec. Steps 2 and 3
 * exchange the final secrets, and buildResult and fillResult turn tokens and step keys into the
 * result. reset clears all per-session state.
 */
package app.handshake;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.crypto3.CipherProvider;
import app.error3.DetailedServiceException;
import app.error3.SpecificServiceException;
import app.gateway.Gateway;
import app.transform.IndexMapper;
import app.transport.error.TransportException;
import buffer2.ArrayReader;
import buffer2.ArrayWriter;
import codec.bytes.AbstractBytes;
import codec.bytes.ByteString;
import handshake.UnsignedShort;
import keys.KeyStore;
import keystore.InMemoryKeyStore;
import protocol.ProtocolCodec;
import protocol.ProtocolHandler;
import protocol.ProtocolKeys;
import timing.Clock;

/**
 * Handshake state machine that exchanges public keys and nonces with the
 * peer and derives the session keys from them.
 */
public final class ServerHandshake extends HandshakeStateMachine
{
    /**
     * Stays null until initKeys runs, so encryptBlock and decryptBlock throw IllegalStateException
     * before the key step.
     */
    private ProtocolCodec keyAgreement = null;
    /**
     * Local 8-byte nonce; on the initiator it is set by createInitialMessage and reused unchanged
     * by handleStep1.
     */
    private ByteString nonce = null;
    /**
     * Local public key sent to the peer and later recorded in the result.
     */
    private ByteString token = null;
    /**
     * Peer's public key taken from the step 0 or step 1 input; used by initKeys and by
     * buildResult.
     */
    private ByteString remoteToken = null;
    //
    protected final ProtocolHandler sessionFactory;
    protected final Gateway settings;

    public ServerHandshake(
            final ProtocolHandler sessionFactory, final Gateway settings, final Clock clock
    ) {
        // requireSettings runs inside the super call because nothing may precede super(); half the
        // key size matches the SessionKeys block size built in initKeys, e.g. size 256 gives
        // blocks of 128.
        super(
                // the block size is half the key size
                requireSettings(settings).size() / 2, clock
        );

        this.sessionFactory = sessionFactory;
        this.settings = settings;
    }

    private static Gateway requireSettings(final Gateway settings)
    {
        if (settings == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        return settings;
    }

    private ByteString decryptBlock(final ByteString block
    ) throws SpecificServiceException {
        if (block == null) {
            throw new SpecificServiceException("got null shs data");
        }

        // Guards calls made before initKeys, such as handleStep2 reached without a prior step 0 or
        // step 1.
        if (keyAgreement == null) {
            throw new IllegalStateException("sas not initialised yet");
        }

        try {
            return keyAgreement.decrypt(block);
        } catch (error2.TransportException exc) {
            throw new SpecificServiceException(
                    "failed to decode - step: " + step, exc
            );
        }
    }

    private ByteString encryptBlock(final ByteString block
    ) throws SpecificServiceException {
        if (block == null) {
            throw new SpecificServiceException("got null shs data");
        }

        if (keyAgreement == null) {
            throw new IllegalStateException("sas not initialised yet");
        }

        try {
            return keyAgreement.encrypt(block);
        } catch (error2.TransportException exc) {
            throw new SpecificServiceException(
                    "failed to decode - step: " + step, exc
            );
        }
    }

    /**
     * Initialise all keys required for a secure shs session.
     */
    private void initKeys(final ByteString lkSeed, final ByteString rkSeed
    ) throws SpecificServiceException
    {
        try {
            // A fresh store per call means a repeated initKeys starts from an empty key set.
            final InMemoryKeyStore sessionKeys
                    = new InMemoryKeyStore();

            // Both sides pass the initiator's nonce first and the responder's second (handleStep0
            // passes remote then local, handleStep1 local then remote), so the seed order agrees
            // on both ends.
            sessionFactory.installKeys(sessionKeys, remoteToken, lkSeed, rkSeed);

            // initialise new session keys
            final IndexMapper randomXform
                    = sessionFactory.getKeyAgreement();

            final int keySize
                    = settings.size();

            // The cipher is opened on the keys just installed, so installKeys must come first.
            final CipherProvider asymmetricCipher = 
                    settings.openStream(sessionKeys);
            
            // keySize equals settings.size(), so this codec's block size is the same half size
            // given to the base class.
            keyAgreement = new SessionKeys(
                    sessionFactory.getLocalId(), keySize,
                    randomXform, asymmetricCipher,
                    sessionKeys // use these keys to bootstrap new session keys
            );
        } catch (RuntimeException exc) {
            // Runtime and transport failures both leave as SpecificServiceException, so step
            // handlers throw one checked type.
            throw new SpecificServiceException("internal error", exc);
        } catch (TransportException exc) {
            throw new SpecificServiceException("internal error", exc);
        }
    }

    /* * * * * * * * * * * *
     * event handling
     * * * * * * * * * * * */

    @Override
    public final UnsignedShort getVersion()
    {
        return sessionFactory.getLocalId();
    }

    @Override
    protected final ByteString createInitialMessage()
    {
        // Initiator path: token and nonce are kept so handleStep1 can seed initKeys with the same
        // nonce it sent.
        token = sessionFactory.getPublicKey();
        // The length checks in handleStep0 and handleStep1 read exactly 8 bytes for this nonce.
        nonce = sessionFactory
                .getKeyAgreement()
                .map(8)
        ;

        // The inherited hmac writer is reset first so the message holds only token followed by
        // nonce.
        hmac.reset();
        hmac.writeSequence(token);
        hmac.writeSequence(nonce);

        return hmac.getSink();
    }

    @Override
    protected final ByteString handleStep0(final ByteString request
    ) throws SpecificServiceException
    {
        // hello request
        final int keySize
                = sessionFactory.getPublicKeyLength();

        // Example: with a public key length of 64 the request must be exactly 72, token first,
        // then nonce.
        if (request == null || request.length() != keySize + 8) {
            throw new SpecificServiceException("incomplete request");
        }

        // 0. retrieve r-key and r-nonce
        final ByteBuffer2 bb = new ArrayReader(request);
        // Kept in a field so initKeys and buildResult see the peer's token.
        remoteToken = bb.readRange(keySize);
        final ByteString rndPart2 = bb.readRange(8);

        // 1. retrieve local public key and nonce
        token = sessionFactory.getPublicKey();
        nonce = sessionFactory.getKeyAgreement().map(8);

        // 2. init key agreement
        this.initKeys(rndPart2, nonce);

        // 3. encrypt the first secret
        final AbstractBytes encryptedHello
                = this.encryptBlock(this.computeFirstSecret());

        // 4. response: encrypted hello | token | nonce
        final ByteWriter response = new ArrayWriter(
                encryptedHello.length() + keySize + 8
        );

        // The peer's handleStep1 expects this hello to be exactly two blocks, followed by token
        // and nonce.
        response.writeSequence(encryptedHello);
        response.writeSequence(token);
        response.writeSequence(nonce);

        return response.getSink();
    }

    @Override
    protected final ByteString handleStep1(final ByteString request
    ) throws SpecificServiceException
    {
        // encrypted hello (two blocks) + token length + nonce length
        final int keySize = sessionFactory.getPublicKeyLength();

        // Example: block size 128 and key length 64 require exactly 2 * 128 + 64 + 8 = 328.
        if (request == null || request.length() != blockSize * 2 + keySize + 8) {
            throw new SpecificServiceException("incomplete shs data");
        }

        // 0. split encrypted hello, remote token and remote nonce
        final ByteBuffer2 bb = new ArrayReader(request);
        // Ciphertext of the hello is split off first, then the token and nonce in the order
        // handleStep0 wrote them.
        final ByteString encryptedHello
                = bb.readRange(blockSize * 2);

        remoteToken = bb.readRange(keySize);
        final ByteString rndPart1 = bb.readRange(8);

        // 1. init key agreement with the local and the remote nonce
        this.initKeys(nonce, rndPart1);

        // 2. decrypt and accept the hello
        this.acceptHello(this.decryptBlock(encryptedHello));

        // 3. encrypt the second secret
        return this.encryptBlock(this.computeSecondSecret());
    }

    @Override
    protected final ByteString handleStep2(final ByteString request
    ) throws SpecificServiceException
    {
        // No length check here; decryptBlock and the codec decide whether the block is acceptable.
        if (request == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        final ByteString encryptedFinalHmac
                = request;

        // decrypt and accept the final message
        this.acceptFinal(this.decryptBlock(encryptedFinalHmac));

        // encrypt the third secret
        return this.encryptBlock(
                this.computeThirdSecret()
        );
    }

    @Override
    protected final void handleStep3(final ByteString request
    ) throws SpecificServiceException
    {
        // decrypt and verify the final message
        this.verifyFinal(this.decryptBlock(request));
    }

    @Override
    protected final IndexMapper newKeyAgreement()
    {
        // The index mapper comes from the ProtocolHandler, the same source that produced the
        // nonces.
        return sessionFactory.getKeyAgreement();
    }

    @Override
    protected final ProtocolKeys buildResult()
    {
        super.getTimestamp();

        // Both tokens go into the result; they are null if reset ran and no key step has run
        // since.
        return new DirectionalKeys(
                sessionFactory.getLocalId(), token, remoteToken
        );
    }

    /**
     * 
     * @param result
     * @throws DetailedServiceException if the session keys cannot be
     * installed into the result
     */
    @Override
    protected final void fillResult(final KeyStore result)
            throws DetailedServiceException
    {
        try {
            // Before initKeys keyAgreement is null; the resulting NullPointerException is caught
            // below as an internal error.
            this.keyAgreement.installKeys(stepKeys, result);
        } catch (TransportException exc) {
            throw new DetailedServiceException(exc);
        } catch (RuntimeException exc) {
            // Runtime failures are wrapped so callers only see DetailedServiceException from this
            // method.
            throw new DetailedServiceException("internal error", exc);
        }
    }

    @Override
    public final void reset()
    {
        // Per-session fields are cleared before the base reset, so a new exchange must start again
        // with createInitialMessage or step 0.
        this.keyAgreement = null;
        this.nonce = null;
        this.token = null;
        this.remoteToken = null;

        super.reset();
    }
}
