package app.api;

import app.codec.base.MapCodec;
import app.codec9.Codec;
import app.protocol.codec.AddressCodec;
import app.protocol.codec.AttributeCodec;
import app.protocol.codec.AuthenticatedCodec;
import app.protocol.codec.DescriptorCodec;
import app.protocol.codec.KeyValueCodec;
import app.protocol.codec.NameCodec;
import app.protocol.codec.OffsetCodec;
import app.protocol.codec.Pair2Codec;
import app.protocol.codec.PasswordChangeCodec;
import app.protocol.codec.PasswordCodec;
import app.protocol.codec.QualifierCodec;
import app.protocol.codec.ReferenceCodec;
import app.result.DeviceOperations;
import app.result.Operation;
import app.result.SingletonMarker;
import app.transport.model.Address;
import app.transport.model.KeyValue;
import app.transport.model.Offset;
import app.transport.model.Pair2;
import data.model.Attribute;
import data.model.Descriptor;
import data.model.Qualifier;
import data.model.Reference;
import encoding.ArrayCodec;
import encoding.MapCodecAdapter;
import value.BooleanValue;
import value.StringPairValue;
import value.StringValue;

import java.util.Map;

/**
 * The gateway's remote methods. Each is called on the wire by the name of the operation that
 * declares it; parameters go as a JSON object, array results as JSON arrays of objects.
 */
public final class ApiMethods implements DeviceOperations {

	/**
	 * No parameters: the request goes out without "params".
	 */
	private static final MapCodec<SingletonMarker> NO_PARAMS = new MapCodec<SingletonMarker>() {
		@Override
		public Map<String, Object> encode(final SingletonMarker e) {
			return null;
		}

		@Override
		public SingletonMarker decode(final Map<String, Object> e) {
			return SingletonMarker.INSTANCE;
		}
	};

	/**
	 * No result payload: whatever the answer's result holds is dropped.
	 */
	private static final Codec<SingletonMarker, Object> NO_RESULT = new Codec<SingletonMarker, Object>() {
		@Override
		public Object encode(final SingletonMarker e) {
			return null;
		}

		@Override
		public SingletonMarker decode(final Object e) {
			return SingletonMarker.INSTANCE;
		}
	};

	private static final Codec<String, Object> TEXT = new Codec<String, Object>() {
		@Override
		public Object encode(final String e) {
			return e;
		}

		@Override
		public String decode(final Object e) {
			return (String) e;
		}
	};

	private static <O> Codec<O, Object> object(final MapCodec<O> codec) {
		return new MapCodecAdapter<O>(codec);
	}

	private static <E> Codec<E[], Object> array(final Class<E> type, final Codec<E, Object> element) {
		return new ArrayCodec((Class) type, (Codec) element) { };
	}

	@Override
	public final Operation<StringValue, SingletonMarker> readConfig() {
		return new RemoteMethod<>("readConfig", new PasswordCodec(), NO_RESULT, false);
	}

	@Override
	public final Operation<Attribute, SingletonMarker> setSlot() {
		return new RemoteMethod<>("setSlot", new AttributeCodec(), NO_RESULT, false);
	}

	@Override
	public final Operation<Offset, Pair2> sendCommand() {
		return new RemoteMethod<>("sendCommand", new OffsetCodec(), object(new Pair2Codec()), true);
	}

	@Override
	public final Operation<SingletonMarker, SingletonMarker> swapKey() {
		return new RemoteMethod<>("swapKey", NO_PARAMS, NO_RESULT, false);
	}

	@Override
	public final Operation<SingletonMarker, BooleanValue> getRecord() {
		return new RemoteMethod<>("getRecord", NO_PARAMS, object(new AuthenticatedCodec()), true);
	}

	@Override
	public final Operation<SingletonMarker, Pair2> writeCommand() {
		return new RemoteMethod<>("writeCommand", NO_PARAMS, object(new Pair2Codec()), true);
	}

	@Override
	public final Operation<SingletonMarker, KeyValue> readStatus() {
		return new RemoteMethod<>("readStatus", NO_PARAMS, object(new KeyValueCodec()), true);
	}

	@Override
	public final Operation<String, Qualifier> lookupItem() {
		return new RemoteMethod<>("lookupItem", new NameCodec(), object(new QualifierCodec()), true);
	}

	@Override
	public final Operation<String, SingletonMarker> resolveId() {
		return new RemoteMethod<>("resolveId", new NameCodec(), NO_RESULT, false);
	}

	@Override
	public final Operation<StringPairValue, SingletonMarker> setConfig() {
		return new RemoteMethod<>("setConfig", new PasswordChangeCodec(), NO_RESULT, false);
	}

	@Override
	public final Operation<SingletonMarker, Reference[]> listSlots() {
		return new RemoteMethod<>("listSlots", NO_PARAMS, array(Reference.class, object(new ReferenceCodec())), true);
	}

	@Override
	public final Operation<SingletonMarker, SingletonMarker> rotateKey() {
		return new RemoteMethod<>("rotateKey", NO_PARAMS, NO_RESULT, false);
	}

	@Override
	public final Operation<String, Descriptor[]> listEntries() {
		return new RemoteMethod<>("listEntries", new NameCodec(), array(Descriptor.class, object(new DescriptorCodec())), true);
	}

	@Override
	public final Operation<SingletonMarker, Address> readCounter() {
		return new RemoteMethod<>("readCounter", NO_PARAMS, object(new AddressCodec()), true);
	}

	@Override
	public final Operation<SingletonMarker, String[]> listNames() {
		return new RemoteMethod<>("listNames", NO_PARAMS, array(String.class, TEXT), true);
	}
}
