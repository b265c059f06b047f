/*
 * Runs one remote call described by an EcTransformer over a Job's transport. invoke encodes the
 * input with the descriptor's request codec when there is one, and wraps it in a session packet
 * tagged with the class id and the UnsignedByte method id. It then sends the packet and either
 * decodes the reply with the response codec or decodes an error code and throws. Each transport
 * and codec failure caught here is rethrown as a Csr exception carrying the class id and method
 * id.
 */
package rpc.client;

import app.codec9.ByteDecoder;
import app.ec.EcTransformer;
import app.ec.MessageLength;
import app.exception.CryptoRuntimeException;
import app.exception.ProtocolFailureException;
import app.exception.SecureIoException;
import app.exception.ValidationException;
import app.job.Job;
import app.rpc.Invoker;
import app.transform2.Transformer;
import codec.bytes.ByteString;
import csr.exception.CsrCauseException;
import csr.exception.CsrIoException;
import csr.exception.CsrResponseException;
import csr.exception.CsrStatusException;
import csr.exception.CsrThrowableException;
import error2.TransportException;
import service.ServiceProvider;
import settings.SettingsProvider;
import settings3.SettingsPair;
import tlv.primitives.UnsignedShortTag;

public final class ServiceCaller
    implements Invoker {

    protected final Job channel;

    public ServiceCaller(final Job channel) {
        if (channel == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.channel = channel;
    }

    // transform success response
    private static <I, O> O decodeResponse(final EcTransformer<I, O> call, final SettingsPair payload)
        throws CsrThrowableException {

        if (call == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // check if response has a payload
        if (!call.isCompressed()) {
            // When isCompressed reports no response codec, the reply body is ignored and null is
            // returned, so bodyless calls give null to invoke's caller.
            return null; // no data expected
        }

        final O responseData;
        try {
            // A TransportException here means the reply credentials did not match the response
            // codec, and it is reported as CsrThrowableException.
            responseData = call.getOutputCodec().read(payload.getCredentials());
        } catch (final TransportException failure) {
            throw new CsrThrowableException(call.getClassId(), call.getCodecFactory(), "invalid response payload", failure);
        }

        return responseData;
    }

    @Override
    public final <I, O> O invoke(final EcTransformer<I, O> call, final I input)
        throws CsrResponseException, CsrCauseException, CsrThrowableException,
               CsrIoException, CsrStatusException,
               InterruptedException,
               CryptoRuntimeException {

        if (call == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // check if request has a payload
        if (call.isStrict() && input == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        final Transformer clientSends = this.channel.getResult();
        final SettingsProvider client = this.channel.getContext();
        final ServiceProvider transport = client.getConfig();

        // prepare request message
        final SettingsPair request;
        try {
            // Calls without a request codec send ByteString.EMPTY2 as their packet instead of an
            // encoded input.
            final ByteString payload = ByteString.EMPTY2;
            final ByteString servicePacket;
            if (call.isStrict()) {
                servicePacket = ByteString.wrap(call.getInputCodec().encode(input));
            } else {
                servicePacket = payload;
            }

            request = transport.getSession().create(
                    call.getClassId(), call.getCodecFactory(),
                    servicePacket);
        } catch (final TransportException | RuntimeException cause) {
            // RuntimeException is caught as well, so a codec that throws an unchecked error while
            // encoding is reported as CsrCauseException, like a transport failure.
            throw new CsrCauseException(call.getClassId(), call.getCodecFactory(), "failed to assemble request", cause);
        }

        final MessageLength methodType = call.getLength();
        // The second argument to transform comes from the settings' getTimeout for the call's
        // MessageLength, so each kind of call can get its own value.
        final int lengthSize = client.getSettings().getTimeout(methodType);

        // send request
        final SettingsPair response;
        try {
            // Each send failure maps to its own exception: a protocol failure to
            // CsrStatusException, a validation failure to CsrThrowableException and a secure I/O
            // failure to CsrIoException.
            response = clientSends.transform(request, lengthSize);
        } catch (final ProtocolFailureException protocolFailure) {
            throw new CsrStatusException(call.getClassId(), call.getCodecFactory(), protocolFailure);
        } catch (final ValidationException validationFailure) {
            throw new CsrThrowableException(call.getClassId(), call.getCodecFactory(), validationFailure);
        } catch (final SecureIoException ioFailure) {
            throw new CsrIoException(call.getClassId(), call.getCodecFactory(), ioFailure);
        }

        // transform response
        if (response == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        final SettingsPair payload = response;

        // check the payload
        if (!payload.getSettings().isError()) {

            // transform raw output to user output
            return ServiceCaller.decodeResponse(call, payload);

        } else {

            // transform error code to error enum
            final ByteDecoder<UnsignedShortTag> errorCodec = call.getPair().getCodec();
            // An error reply's credentials are decoded with the UnsignedShortTag codec of the
            // call's EcCodecPair, which AbstractServiceClient shares across all methods of one
            // service. A decoding failure becomes CsrThrowableException.
            final UnsignedShortTag errorCode;
            try {
                errorCode = errorCodec.read(payload.getCredentials());
            } catch (final TransportException failure) {
                throw new CsrThrowableException(call.getClassId(), call.getCodecFactory(), "error code decoding failed", failure);
            }

            // A decoded error code is always thrown as CsrResponseException, so invoke never
            // returns for an error reply.
            throw new CsrResponseException(call.getClassId(), call.getCodecFactory(), errorCode);
        }
    }
}
