/*
 * Implements Codec as remote calls through one Invoker, using three call descriptors taken from
 * the RecordCatalog at construction. read packs its byte and count into a TtlRecord and returns
 * the UnsignedLong the call yields. write packs a section, count and bytes into a DataRecord, and
 * flush sends the section itself. decode is purely local arithmetic. read returns the same
 * UnsignedLong type that write and flush take.
 */
package rpc.client;

import app.exception.CryptoRuntimeException;
import app.model3.DataRecord;
import app.model3.RecordCatalog;
import app.model3.TtlRecord;
import app.rpc.Codec;
import app.rpc.Invoker;
import tlv.primitives.UnsignedByte;
import app.types.UnsignedLong;
import app.ec.EcTransformer;
import app.ec.EcPayload;
import app.util.Preconditions;
import codec.bytes.ByteString;
import csr.exception.CsrCauseException;
import csr.exception.CsrIoException;
import csr.exception.CsrResponseException;
import csr.exception.CsrStatusException;
import csr.exception.CsrThrowableException;

public final class StreamSession
    implements Codec {

    protected final Invoker caller;
    protected final EcTransformer<TtlRecord, UnsignedLong> openMethod;
    protected final EcTransformer<DataRecord, EcPayload> writeMethod;
    protected final EcTransformer<UnsignedLong, EcPayload> closeMethod;

    public StreamSession(final Invoker caller, final RecordCatalog codecs) {
        if (caller == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (codecs == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.caller = caller;
        codecs.getNameServers();
        codecs.getRecordMap();
        codecs.getRdataMap();
        codecs.getQueryMap();
        // Only the type, class and section entries are kept, serving read, write and flush
        // respectively.
        this.openMethod = codecs.getTypeMap();
        this.writeMethod = codecs.getClassMap();
        this.closeMethod = codecs.getSectionMap();
    }

    @Override
    public final int decode(final int status) {
        // The status is checked against bounds 8 and 65535 and then shifted down by 8, so 8 gives
        // 0 and 100 gives 92.
        Preconditions.checkRange(status, 8, 65535);

        return status - 8;
    }

    @Override
    public final void write(final UnsignedLong section, final long blocks, final ByteString attrs)
        throws CsrResponseException, CsrCauseException, CsrThrowableException, CsrIoException, CsrStatusException,
               InterruptedException,
               CryptoRuntimeException {

        // Unlike flush, write does not check its arguments here, so null handling is left to
        // DataRecord and the request codec.
        final DataRecord writeRequest = new DataRecord(section, blocks, attrs);
        this.caller.invoke(this.writeMethod, writeRequest);
    }

    @Override
    public final void flush(final UnsignedLong section)
        throws CsrResponseException, CsrCauseException, CsrThrowableException, CsrIoException, CsrStatusException,
               InterruptedException,
               CryptoRuntimeException {

        if (section == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // The reply is discarded, and only exceptions from the call reach the caller.
        this.caller.invoke(this.closeMethod, section);
    }

    @Override
    public final UnsignedLong read(final UnsignedByte section, final long blocks)
        throws CsrResponseException, CsrCauseException, CsrThrowableException, CsrIoException, CsrStatusException,
               InterruptedException,
               CryptoRuntimeException {

        final TtlRecord openRequest = new TtlRecord(section, blocks);

        return this.caller.invoke(this.openMethod, openRequest);
    }
}
