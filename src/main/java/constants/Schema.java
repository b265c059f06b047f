package constants;

import app.ec.EcTransformer;
import app.ec.Tag;
import app.numeric.CompositeValue;
import app.session7.ConnectionHolder;
import codec.bytes.ByteString;
import tlv.primitives.ByteValue;

/**
 * The tag and length converters share one signature, so swapping them still compiles.
 */
public interface Schema extends ConnectionHolder {
	EcTransformer<ByteString,ByteString> getBlockConverter();
	EcTransformer<Tag, Integer> getTagConverter();
	EcTransformer<Tag, CompositeValue[]> getArrayConverter();
	EcTransformer<CompositeValue, String> getStringConverter();
	EcTransformer<Tag,ByteValue[]> getAttributeConverter();
	EcTransformer<Tag, Integer> getLengthConverter();
	EcTransformer<Tag, Tag> getTagMapper();
}
