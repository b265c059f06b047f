package app.rpc;

import app.exception.CryptoRuntimeException;
import csr.exception.CsrCauseException;
import csr.exception.CsrIoException;
import csr.exception.CsrResponseException;
import csr.exception.CsrStatusException;
import csr.exception.CsrThrowableException;
import app.types.UnsignedLong;
import codec.bytes.ByteString;
import tlv.primitives.UnsignedByte;

/**
 * Section stream of a remote store: read opens a section, write sends blocks, flush closes it.
 */
public interface Codec {

    int decode(int status);

    void write(UnsignedLong section, long blocks, ByteString attrs)
        throws CsrResponseException, CsrCauseException, CsrThrowableException, CsrIoException, CsrStatusException,
               InterruptedException,
               CryptoRuntimeException;

    void flush(UnsignedLong section)
        throws CsrResponseException, CsrCauseException, CsrThrowableException, CsrIoException, CsrStatusException,
               InterruptedException,
               CryptoRuntimeException;

    UnsignedLong read(UnsignedByte section, long blocks)
        throws CsrResponseException, CsrCauseException, CsrThrowableException, CsrIoException, CsrStatusException,
               InterruptedException,
               CryptoRuntimeException;
}
