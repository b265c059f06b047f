package app.rpc;

import app.exception.CryptoRuntimeException;
import csr.exception.CsrCauseException;
import csr.exception.CsrIoException;
import csr.exception.CsrResponseException;
import csr.exception.CsrStatusException;
import csr.exception.CsrThrowableException;
import codec.bytes.ByteString;

public interface Counter {

    int size()
        throws CsrResponseException, CsrCauseException, CsrThrowableException, CsrIoException, CsrStatusException,
               InterruptedException,
               CryptoRuntimeException;

    ByteString transform(ByteString raw)
        throws CsrResponseException, CsrCauseException, CsrThrowableException, CsrIoException, CsrStatusException,
               InterruptedException,
               CryptoRuntimeException;

    void reset()
        throws CsrResponseException, CsrCauseException, CsrThrowableException, CsrIoException, CsrStatusException,
               InterruptedException,
               CryptoRuntimeException;
}
