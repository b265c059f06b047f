/*
 * Runs the handshake steps over a ProtocolCodec whose keys are already in place: each step
 * decrypts the incoming block with the codec, hands it to the inherited accept or verify check,
 * and encrypts the next computed secret as the reply. Step 0 expects an empty request and no
 * initial message is produced, since no keys have to be exchanged first. The codec also supplies
 * the block size, version and index mapper, and at the end installs the step keys gathered by the
 * base class into the caller's KeyStore. Codec errors are rethrown as SpecificServiceException
 * naming the step.
 */
package app.handshake;

import app.error3.DetailedServiceException;
import app.error3.SpecificServiceException;
import app.transform.IndexMapper;
import app.transport.error.TransportException;
import codec.bytes.ByteString;
import handshake.UnsignedShort;
import keys.KeyStore;
import protocol.ProtocolCodec;
import protocol.ProtocolKeys;
import timing.Clock;

/**
 * Handshake state machine running on an already prepared key agreement.
 */
public final class FinalHandshake extends HandshakeStateMachine
{
    private final ProtocolCodec keyAgreement;

    public FinalHandshake(final ProtocolCodec keyAgreement, final Clock clock)
    {
        // The block size comes from the codec, so the base class works with the same block length
        // the codec encrypts and decrypts.
        super(keyAgreement.getBlockSize(), clock);

        this.keyAgreement = keyAgreement;
    }

    /**
     * Null input is rejected before reaching the codec; codec failures are wrapped with the
     * current step number so the failing stage shows in the message.
     */
    private ByteString decryptBlock(final ByteString block
    ) throws SpecificServiceException {
        if (block == null) {
            throw new SpecificServiceException("got null shs data");
        }

        try {
            return keyAgreement.decrypt(block);
        } catch (error2.TransportException exc) {
            throw new SpecificServiceException(
                    "failed to decode - step: " + step, exc
            );
        }
    }

    /**
     * Failures here are reported as step + 1, whereas decryptBlock reports the current step.
     */
    private ByteString encryptBlock(final ByteString block
    ) throws SpecificServiceException {
        if (block == null) {
            throw new SpecificServiceException("got null shs data");
        }

        try {
            return keyAgreement.encrypt(block);
        } catch (error2.TransportException exc) {
            throw new SpecificServiceException(
                    "failed to encode - step: " + (step + 1), exc
            );
        }
    }

    /* * * * * * * * * *
     * event handling
     * * * * * * * * * */

    @Override
    public final UnsignedShort getVersion()
    {
        return keyAgreement.getVersion();
    }

    @Override
    protected final ByteString createInitialMessage()
    {
        // Returning null means this side sends nothing first; the exchange starts with handleStep0
        // on an empty or null request.
        return null;
    }

    @Override
    protected final ByteString handleStep0(final ByteString request
    ) throws SpecificServiceException
    {
        // Null and empty requests are both accepted; any payload fails, since step 0 has nothing
        // to decrypt here.
        if (request != null && request.length() != 0) {
            throw new SpecificServiceException(
                    "unexpected additional request data"
            );
        }

        // encrypt the first secret
        return this.encryptBlock(this.computeFirstSecret());
    }

    @Override
    protected final ByteString handleStep1(final ByteString request
    ) throws SpecificServiceException
    {
        this.acceptHello(this.decryptBlock(request));

        // encrypt the second secret
        return this.encryptBlock(this.computeSecondSecret());
    }

    @Override
    protected final ByteString handleStep2(final ByteString request
    ) throws SpecificServiceException
    {
        // decrypt and accept the final message
        this.acceptFinal(this.decryptBlock(request));

        // encrypt the third secret
        return this.encryptBlock(this.computeThirdSecret());
    }

    @Override
    protected final void handleStep3(final ByteString request
    ) throws SpecificServiceException
    {
        // decrypt and verify the final message
        this.verifyFinal(decryptBlock(request));
    }

    @Override
    protected final IndexMapper newKeyAgreement()
    {
        return keyAgreement.getIndexMapper();
    }

    @Override
    protected final ProtocolKeys buildResult()
    {
        super.getTimestamp();

        // Only the version goes into the result, unlike ServerHandshake, which also records both
        // public tokens.
        return new DirectionalKeys(keyAgreement.getVersion());
    }

    /**
     * 
     * @param result
     * @throws DetailedServiceException if the session keys cannot be
     * installed into the result
     */
    @Override
    protected final void fillResult(final KeyStore result
    ) throws DetailedServiceException
    {
        try {
            // stepKeys is the inherited per-step data; transport failures while installing are
            // rethrown as DetailedServiceException for the caller.
            this.keyAgreement.installKeys(stepKeys, result);
        } catch (TransportException exc) {
            throw new DetailedServiceException(exc);
        }
    }
}
