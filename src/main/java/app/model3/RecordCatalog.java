package app.model3;

import app.ec.EcTransformer;
import app.ec.EcValue;

import app.numeric.CompositeValue;

import app.session7.ConnectionHolder;

import app.types.ByteFlag;
import app.types.UnsignedByte;
import app.types.UnsignedLong;

/**
 * Exposes conversions between EC values and record types, and holds a connection through
 * ConnectionHolder.
 */
public interface RecordCatalog extends ConnectionHolder {

    EcTransformer<EcValue, ByteFlag[]> getRdataMap();
    EcTransformer<EcValue, CompositeValue[]> getRecordMap();
    EcTransformer<DataRecord, EcValue> getClassMap();
    EcTransformer<TtlRecord, UnsignedLong> getTypeMap();
    EcTransformer<EcValue, UnsignedByte[]> getNameServers();
    EcTransformer<ByteFlag, EcValue> getQueryMap();
    EcTransformer<UnsignedLong, EcValue> getSectionMap();

}
