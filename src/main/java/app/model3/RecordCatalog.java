/*
 * Supplies seven transformers between records, payloads and arrays of numeric, flag or byte
 * values. It also inherits connection access from ConnectionHolder.
 */
package app.model3;

import app.ec.EcTransformer;
import app.ec.EcPayload;

import app.numeric.CompositeValue;

import app.session7.ConnectionHolder;

import app.types.ByteFlag;
import tlv.primitives.UnsignedByte;
import app.types.UnsignedLong;

public interface RecordCatalog extends ConnectionHolder {

    EcTransformer<EcPayload, ByteFlag[]> getRdataMap();
    EcTransformer<EcPayload, CompositeValue[]> getRecordMap();
    /**
     * Turns a DataRecord into an EcPayload, so a full record with data can be carried as a
     * payload.
     */
    EcTransformer<DataRecord, EcPayload> getClassMap();
    /**
     * Reduces a TtlRecord to a single UnsignedLong.
     */
    EcTransformer<TtlRecord, UnsignedLong> getTypeMap();
    EcTransformer<EcPayload, UnsignedByte[]> getNameServers();
    EcTransformer<ByteFlag, EcPayload> getQueryMap();
    EcTransformer<UnsignedLong, EcPayload> getSectionMap();

}
