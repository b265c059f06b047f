package app.handshake;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.error3.DetailedServiceException;
import app.error3.SpecificServiceException;
import app.transform.IndexMapper;
import buffer2.ArrayReader;
import codec.bytes.ByteString;
import handshake.PayloadFrame;
import handshake.SessionHandshakeFrame;
import keys.KeyStore;
import keystore.InMemoryKeyStore;
import protocol.ProtocolChannel;
import protocol.ProtocolKeys;
import protocol.SecureChannel;
import protocol3.SequenceNumber;
import timing.Clock;

/**
 * The implementation of a state-machine to manage the handshake. Manages
 * sequencing and validation of the handshake frames. Frames must be
 * handled in correct sequence. An instance handles one session at a time.
 */
public abstract class HandshakeStateMachine implements SecureChannel {

    /**
     * Index 0 and 1 come from computeFirstSecret or acceptHello, and index 2 from
     * computeSecondSecret or acceptFinal. reset() clears all three.
     */
    protected final ByteString[] stepKeys        = new ByteString[3];
    /**
     * Shared reader that only splitBlocks uses. It is mutable instance state, so two sessions must
     * not use one instance at the same time.
     */
    protected final ByteBuffer2    transcript    = new ArrayReader(ByteString.EMPTY2);
    
    protected SequenceNumber    sessionId    = null;
    /**
     * -1 means idle. beginHandshake sets 1, processStep advances it, and 4 or more means complete.
     */
    protected int               step         = -1;

    protected final int         blockSize;
    protected final int         dataLength;
    protected final ByteWriter  hmac;
    protected final Clock       random;
    protected Long              timestamp    = null;

    public HandshakeStateMachine(int blockSize, Clock random) {
        if (blockSize <= 0) {
            throw new IllegalArgumentException("argument out of range (>0)");
        }
        
        if (random == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        
        this.blockSize  = blockSize;
        // Handshake data carries two blocks, e.g. blockSize 16 gives dataLength 32.
        this.dataLength = (2 * blockSize);
        this.random     = random;
        // Created with dataLength, which matches the two blocks that digestPair feeds it.
        this.hmac       = new buffer2.ArrayWriter(dataLength);
    }

    /**
     * Hashes the two arguments.
     * 
     * @param left
     * @param right
     * @return the digest of both arguments
     */
    private ByteString digestPair(ByteString left, ByteString right) {
        // Reset first so the digest covers only this pair. The order of left and right is part of
        // the input.
        hmac.reset();
        hmac.writeSequence(left);
        hmac.writeSequence(right);

        return hmac.getSink();
    }

    /**
     * Splits the argument into two blocks, each
     * <code>blockSize</code> in length.
     * 
     * @param data
     * @return the two blocks
     */
    private ByteString[] splitBlocks(ByteString data) {
        // Callers check that data.length() == dataLength first, so both reads get a full block.
        transcript.setSink(data);
        
        ByteString first = transcript.readRange(blockSize);
        ByteString second = transcript.readRange(blockSize);
        
        // release reference to the data
        transcript.setSink(ByteString.EMPTY2);
        
        return new ByteString[] {
            first, second
        };
    }

    //
    // Handshake INTERFACE
    //

    /**
     * Initializes the state-machine and returns the first handshake data
     * of the local peer.
     * 
     * @return the packet data
     * @throws IllegalStateException if there was already a handshake
     *             running when this method is called. Call
     *             {@link #reset()} to reset this instance
     */
    @Override
    public final PayloadFrame beginHandshake() {
        // sessionId is only set by processStep. Calling this again before the first frame is
        // processed therefore restarts step and timestamp instead of failing.
        if (sessionId != null) {
            throw new IllegalStateException("pending handshake: " + sessionId);
        }
        
        // will be set later
        sessionId = null;
        step = 1;
        timestamp = random.now();
        
        ByteString data = createInitialMessage();

        return (data == null) ? new PayloadFrame(getVersion()) : new PayloadFrame(getVersion(), data);
    }


    /**
     * Processes a step-data frame for the underlying session.
     * 
     * @param frame      the step-data frame
     * @return the step-data frame for the next step or <code>null</code>
     *             when the handshake was completed
     * @throws SpecificServiceException if processing the frame failed
     * @throws IllegalArgumentException if the argument was <code>null</code>
     *             or does not match the session ID or step
     * @throws IllegalStateException if the handshake is not running
     */
    @Override
    public final SessionHandshakeFrame processStep(SessionHandshakeFrame frame) throws SpecificServiceException {
        if (frame == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // The first frame adopts its own session ID, and its step number is not compared.
        if (sessionId == null) {
            // must be first message
            if (step != 1) {
                // Reached when beginHandshake was not called, since step is still -1.
                throw new IllegalStateException("not initialized yet");
            }
            
            // initialize session ID
            sessionId = frame.getVersion();
        }
        else {
            // validate session ID
            if (!sessionId.equals(frame.getVersion())) {
                throw new IllegalArgumentException("invalid session ID - exp: " + sessionId + "; got: " + frame.getVersion());
            }
            
            // validate step
            if (step != frame.getSessionNumber()) {
                throw new IllegalArgumentException("invalid step - exp: " + step + "; got: " + frame.getSessionNumber());
            }
        }

        SessionHandshakeFrame c = null; // return value

        try {
            ByteString data = frame.getEphemeralKey();
            
            // Normal sequence after beginHandshake: frame 1 arrives, the reply is tagged 2, frame
            // 3 arrives, there is no reply, and step becomes 4, which completes the handshake.
            switch (step) {
            case 0:
                data = handleStep0(data);
                break;
                
            case 1:
                data = handleStep1(data);
                break;
                
            case 2:
                data = handleStep2(data);
                break;
                
            case 3:
                handleStep3(data);
                data = null;
                break;
                
            default:
                throw new IllegalStateException("invalid step index: " + step);
            }
            
            // note: increment step counter before creating new
            // frame data!
            ++step;

            if (data != null) {
                // The reply carries step+1, and the peer's next frame must carry step+2. E.g.
                // after frame 1 the reply is 2 and frame 3 is expected.
                c = new SessionHandshakeFrame(sessionId, step, data);
                
                // note: increment again after creating the frame
                ++step;
            }

            // final steps will receive no data!
            if ( (c == null) && (step < 4) ) {
                // Only step 4 may end without a reply. step has already been incremented when this
                // throws, so a retry is checked against the new value.
                throw new IllegalStateException("failed to create step data: " + step);
            }
        }
        catch (RuntimeException exc) {
            // Wraps every unchecked exception inside the try, including the IllegalStateException
            // for a bad step or a missing reply. The checks above the try still throw unwrapped.
            throw new SpecificServiceException("internal processing error", exc);
        }

        // Updated only on success; a failed step keeps the previous time.
        timestamp = random.now();

        return c;
    }


    /**
     * Tests if the handshake has been completed. Only a complete
     * handshake can be converted into a protocol result instance.
     * 
     * @return <ul>
     *             <li/><code>true</code> if the handshake was completed
     *             <li/><code>false</code> otherwise</ul>
     */
    @Override
    public final boolean isComplete() {
        return (sessionId != null) && (step >= 4);
    }

    /**
     * Finishes the handshake. Returns a state instance to
     * be used by the factory to finish initialization.
     *
     * @return the state instance: never <code>null</code>
     * @throws IllegalStateException if the handshake is incomplete
     */
    @Override
    public final ProtocolChannel finish() throws DetailedServiceException {
        // Same condition as isComplete().
        boolean complete = (sessionId != null) && (step >= 4);

        if (!complete) {
            throw new IllegalStateException("incomplete handshake");
        }
        
        // buildResult runs before fillResult. The fresh keystore filled here belongs to the
        // returned result and is cleared when that result is invalidated.
        ProtocolKeys keys = buildResult();
        
        InMemoryKeyStore state = new InMemoryKeyStore();
        
        fillResult(state);
        
        return new HandshakeSessionResult(sessionId, keys, state);
    }

    
    /**
     * Resets the state-machine to idle state. When reset is called in the
     * middle of a handshake (pending state) it is aborted without any further
     * notice to the remote peer.
     */
    @Override
    public void reset() {
        // transcript and hmac need no clearing here: splitBlocks empties the transcript after use
        // and digestPair resets hmac before use.
        sessionId = null;
        timestamp = null;
        step = -1;
        
        for (int a = 0; a < stepKeys.length; ++a) {
            stepKeys[a] = null;
        }
    }


    //
    // CONSTRUCTION HELPERS
    //

    /**
     * Checks the argument and stores it in the state of the object.
     * 
     * @param data
     * 
     * @throws IllegalArgumentException if the argument is invalid
     */
    protected final void acceptHello(ByteString data) {
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // Exact length only, so splitBlocks always sees two full blocks.
        if (dataLength != data.length()) {
            throw new IllegalArgumentException("invalid data length"
                    + " - exp: "    + dataLength
                    + "; got: "     + data.length());
        }

        ByteString[] blocks = splitBlocks(data);

        // save keys locally
        stepKeys[0] = blocks[0];
        stepKeys[1] = blocks[1];
    }


    /**
     * Checks the argument and stores it in local state.
     * 
     * @param data
     * 
     * @throws IllegalArgumentException if the argument is invalid
     * @throws SpecificServiceException if the blocks do not match
     */
    protected final void acceptFinal(ByteString data) throws SpecificServiceException {
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // must be initialized
        if (stepKeys[0] == null) {
            // Requires acceptHello or computeFirstSecret to have set block 0.
            throw new IllegalStateException("internal step error");
        }

        if (dataLength != data.length()) {
            throw new IllegalArgumentException("invalid data length"
                    + " - exp: "    + dataLength
                    + "; got: "     + data.length());
        }

        // Expected layout is [block 2 | block 0]: the second half must echo block 0 and the first
        // half becomes block 2.
        ByteString[] blocks = splitBlocks(data);

        // verify common key
        if (!stepKeys[0].equals(blocks[1])) {
            throw new SpecificServiceException("block 0 mismatch");
        }

        stepKeys[2] = blocks[0];
    }


    /**
     * Validates the content of the argument.
     * 
     * @param data
     * @throws IllegalArgumentException if the argument is invalid
     * @throws SpecificServiceException if the blocks do not match
     */
    protected final void verifyFinal(ByteString data) throws SpecificServiceException {
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // must be initialized
        if ((stepKeys[0] == null) || (stepKeys[2] == null)) {
            // Requires block 0 and block 2, set either locally or by acceptHello and acceptFinal.
            throw new IllegalStateException("internal step error");
        }

        if (dataLength != data.length()) {
            throw new IllegalArgumentException("invalid data length"
                    + " - exp: "    + dataLength
                    + "; got: "     + data.length());
        }

        // Expected layout is [block 0 | block 2], the reverse of what acceptFinal reads.
        ByteString[] blocks = splitBlocks(data);

        // verify common key
        if (!stepKeys[0].equals(blocks[0])) {
            throw new SpecificServiceException("block 0 mismatch");
        }

        if (!stepKeys[2].equals(blocks[1])) {
            throw new SpecificServiceException("block 2 mismatch");
        }
    }

    //
    // SUBCLASS INTERFACE
    //

    /**
     * Retrieves the time of the most current step.
     * 
     * @return timestamp as given by the clock
     */
    public final long getTimestamp() {
        // Copied once so that the null check and the unboxing below see the same value.
        Long micros = timestamp;
        
        if (micros == null) {
            throw new IllegalStateException("not initialized");
        }
        
        return micros;
    }
    
    /**
     * Creates the key agreement scheme to use for calculating the key blocks.
     * 
     * @return the key agreement scheme to use: never {@code null}
     */
    protected abstract IndexMapper newKeyAgreement();
    
    /**
     * Creates the first frame data of the local peer.
     * 
     * @return the packet data or {@code null}
     */
    protected abstract ByteString createInitialMessage();
    
    /**
     * Handles the first message of the remote peer.
     * 
     * @param data
     * @return the response or {@code null}
     * @throws SpecificServiceException if processing fails
     */
    protected abstract ByteString handleStep0(ByteString data) throws SpecificServiceException;

    /**
     * Handles the second message of the remote peer. 
     * 
     * @param data
     * @return the response or {@code null}
     * @throws SpecificServiceException if processing fails
     */
    protected abstract ByteString handleStep1(ByteString data) throws SpecificServiceException;

    /**
     * Handles the third message in the handshake.
     * 
     * @param data      the received message
     * @return the response or {@code null}
     * @throws SpecificServiceException if processing fails
     */
    protected abstract ByteString handleStep2(ByteString data) throws SpecificServiceException;

    /**
     * Handles the fourth message in the handshake.
     * 
     * @param data      the received message
     * @throws SpecificServiceException if processing fails
     */
    protected abstract void handleStep3(ByteString data) throws SpecificServiceException;

    /**
     * Builds the keys of the local protocol result.
     * 
     * @return result instance: never {@code null}
     */
    protected abstract ProtocolKeys buildResult();


    /**
     * Fills the keystore of the local protocol result.
     * 
     * @param state      the keystore to fill
     * @throws DetailedServiceException if filling the keystore fails
     */
    protected abstract void fillResult(KeyStore state) throws DetailedServiceException;

    
    /**
     * Creates the first secret. Saves the two calculated key blocks
     * in state at index 0 and 1.
     * 
     * @return the digest of both key blocks
     */
    protected final ByteString computeFirstSecret() {
        // A new key agreement instance for each secret. Two consecutive map calls yield block 0,
        // then block 1.
        IndexMapper phi = newKeyAgreement();

        stepKeys[0] = phi.map(blockSize);
        stepKeys[1] = phi.map(blockSize);

        return digestPair(stepKeys[0], stepKeys[1]);
    }


    /**
     * Creates the second secret. Saves the calculated key block
     * in state at index 2.
     * 
     * @return the digest of key block 2 and key block 0
     */
    protected final ByteString computeSecondSecret()
    {
        // computeFirstSecret or acceptHello must have run first.
        if (stepKeys[0] == null) {
            throw new IllegalStateException("internal step error");
        }

        IndexMapper phi = newKeyAgreement();
        
        // Replaces any block 2 from acceptFinal. Blocks 2 and 0 go into the digest in the opposite
        // order to computeThirdSecret.
        stepKeys[2] = phi.map(blockSize);

        // note the inverse order
        return digestPair(stepKeys[2], stepKeys[0]);
    }


    /**
     * Creates the third secret. Uses the key blocks saved during the
     * calculation of the first and second secret.
     * 
     * @return the digest of key block 0 and key block 2
     */
    protected final ByteString computeThirdSecret() {
        // require both internal keys

        if ((stepKeys[0] == null) || (stepKeys[2] == null)) {
            // Works after either path has filled block 0 and block 2.
            throw new IllegalStateException("internal step error");
        }

        return digestPair(stepKeys[0], stepKeys[2]);
    }
}
