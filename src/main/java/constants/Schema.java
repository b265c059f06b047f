/*
 * Declares a connection holder that also hands out seven typed converters, between payloads, byte
 * strings, composite values, integers, strings and arrays of byte values.
 */
package constants;

import app.ec.EcTransformer;
import app.ec.EcPayload;
import app.numeric.CompositeValue;
import app.session7.ConnectionHolder;
import codec.bytes.ByteString;
import tlv.primitives.ByteValue;

public interface Schema extends ConnectionHolder {
	EcTransformer<ByteString,ByteString> getBlockConverter();
	EcTransformer<EcPayload, Integer> getTagConverter();
	EcTransformer<EcPayload, CompositeValue[]> getArrayConverter();
	EcTransformer<CompositeValue, String> getStringConverter();
	EcTransformer<EcPayload,ByteValue[]> getAttributeConverter();
	EcTransformer<EcPayload, Integer> getLengthConverter();
	EcTransformer<EcPayload, EcPayload> getTagMapper();
}
