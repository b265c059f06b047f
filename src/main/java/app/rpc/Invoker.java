package app.rpc;

import app.exception.CryptoRuntimeException;
import csr.exception.CsrCauseException;
import csr.exception.CsrIoException;
import csr.exception.CsrResponseException;
import csr.exception.CsrStatusException;
import csr.exception.CsrThrowableException;
import app.ec.EcTransformer;

/**
 * Sends one remote call and returns its decoded answer.
 */
public interface Invoker {

    <I, O> O invoke(EcTransformer<I, O> call, I input)
        throws CsrResponseException, CsrCauseException, CsrThrowableException, CsrIoException, CsrStatusException,
               InterruptedException,
               CryptoRuntimeException;
}
