package app.codec.session;

import app.codec9.ByteCodec;
import app.codec9.SizedCodec;
import codec.csr.IntFieldValueCodec;
import app.ec.EcPayload;
import app.ec.EcTransformer;
import app.ec.MessageLength;
import app.model3.Constants;
import app.model3.DataRecord;
import app.model3.RecordCatalog;
import app.model3.TtlRecord;
import app.numeric.CompositeValue;
import app.types.ByteFlag;
import tlv.primitives.UnsignedByte;
import app.types.UnsignedLong;
import rpc.service.AbstractServiceClient;
import secure.config.SessionSettings;

/**
 * CSR client stub that creates the remote calls of this service.
 */
public final class SessionClient extends AbstractServiceClient implements RecordCatalog {
	
	/**
	 * All calls built by this client belong to the service identified by Constants.PROTOCOL_FOUR.
	 */
	public SessionClient(final SessionSettings settings) {
		super( Constants.PROTOCOL_FOUR, settings );
	}


	@Override
	public final EcTransformer<UnsignedLong,EcPayload> getSectionMap() {
		// Each getter builds a new call, with new codecs, on every invocation.
		final SizedCodec<UnsignedLong> sizer = transport.getPolicy();
		// nullResult stands in for the codec on whichever side of a call has type EcPayload, here
		// the response.
		return newCall( Constants.FLAG_SIXTY_FOUR, MessageLength.VERY_LONG, sizer, nullResult);
	}

	@Override
	public final EcTransformer<ByteFlag,EcPayload> getQueryMap() {
		final IntFieldValueCodec serializer = new IntFieldValueCodec();
		return newCall( Constants.FLAG_SIXTEEN, MessageLength.NORMAL, serializer, nullResult);
	}

	@Override
	public final EcTransformer<EcPayload,UnsignedByte[]> getNameServers() {
		final ByteCodec codec = transport.getAlgorithms();
		// Here the request side is EcPayload, so nullResult is passed as the request codec.
		return newCall( Constants.FLAG_ONE, MessageLength.SHORT, nullResult, codec);
	}

	@Override
	public final EcTransformer<TtlRecord,UnsignedLong> getTypeMap() {
		// This is the only call with real codecs on both sides: SessionInfoCodec for the TtlRecord
		// request and an UnsignedLong codec for the response.
		final SessionInfoCodec serializer = new SessionInfoCodec();
		final SizedCodec<UnsignedLong> sizer = transport.getPolicy();
		return newCall( Constants.FLAG_THIRTY_TWO, MessageLength.VERY_LONG, serializer, sizer);
	}

	@Override
	public final EcTransformer<DataRecord,EcPayload> getClassMap() {
		final SessionTimeCodec serializer = new SessionTimeCodec();
		return newCall( Constants.FLAG_FORTY_EIGHT, MessageLength.NORMAL, serializer, nullResult);
	}

	@Override
	public final EcTransformer<EcPayload,CompositeValue[]> getRecordMap() {
		final ByteCodec codec = transport.getCertChains();
		return newCall( Constants.FLAG_THREE, MessageLength.SHORT, nullResult, codec);
	}

	@Override
	public final EcTransformer<EcPayload,ByteFlag[]> getRdataMap() {
		final ByteCodec codec = transport.getSigners();
		return newCall( Constants.FLAG_TWO, MessageLength.SHORT, nullResult, codec);
	}
}
