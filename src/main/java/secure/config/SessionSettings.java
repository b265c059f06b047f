/*
 * Exposes the codecs and decoder a session uses, with one getter each for the key map, version,
 * name, policy, certificates, signers, certificate chains, payloads, addresses and algorithms.
 * getEndpoint is the only getter taking an argument: it maps a ByteValue id to a SettingsSource.
 */
package secure.config;

import app.codec9.ByteCodec;
import app.codec9.Decoder;
import app.codec9.SizedCodec;
import app.numeric.CompositeValue;
import app.settings2.SettingsSource;
import app.types.ByteFlag;
import app.types.Frame;
import tlv.primitives.UnsignedByte;
import app.types.UnsignedLong;
import codec.bytes.ByteString;
import tlv.primitives.ByteValue;
import values.LabelSet;

public interface SessionSettings {
	
	
	Decoder<Frame, LabelSet> getKeyMap();	
	
	SizedCodec<Integer> getVersion();
	
	ByteCodec<String> getName();
	
	SettingsSource getEndpoint(ByteValue id);
	
	SizedCodec<UnsignedLong> getPolicy();
	
	SizedCodec<CompositeValue> getCertificates();
	
	ByteCodec<ByteFlag[]> getSigners();
	
	ByteCodec<CompositeValue[]> getCertChains();
	
	ByteCodec<ByteString> getPayloads();
	
	ByteCodec<ByteValue[]> getAddresses();
	
	ByteCodec<UnsignedByte[]> getAlgorithms();
}
