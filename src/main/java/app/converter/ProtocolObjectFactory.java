/*
 * Serves as the TypeConverter entry point between wire-side codec values and the app's lock-model
 * views. It builds one ModelConverter from the four collaborators and hands that same instance to
 * every ArgoUserWrapper and Builder it creates. Methods that wrap a codec value return null for
 * null input. The unwrapping methods recover the codec value through Values.unwrap.
 */
package app.converter;

import app.convert2.TypeConverter;
import app.convert4.Converter;
import app.lock.convert.ConfigConverter;
import app.lock.model.Credential;
import app.lock.model.DeviceFlags;
import app.lock.model.LockConfig;
import app.lock.model.LockInfo;
import app.lock.model.LockOptions;
import app.lock.model.PermissionFlags;
import app.lock.model.Provider;
import app.mapping.CodecMapper;
import app.sdk.codec.RecordCodec;
import codec.values.BitFlags8;
import codec.values.CardOptions;
import codec.values.CardProfile;
import codec.values.UserId;
import app.wrapper.Values;

public final class ProtocolObjectFactory implements TypeConverter {

	private final ModelConverter converter;

	public ProtocolObjectFactory(RecordCodec recordCodec, ConfigConverter configConverter,
								 CodecMapper codecMapper, Converter objectConverter) {
		// ModelConverter rejects any null collaborator, so this constructor fails with the same
		// IllegalArgumentException.
		this.converter = new ModelConverter(recordCodec, configConverter, codecMapper, objectConverter);
	}

	@Override
	public final LockConfig toModel(CardProfile profile) {
		return profile == null ? null : new ArgoUserWrapper(profile, converter);
	}

	@Override
	public final DeviceFlags.DeviceFlagsBuilder getBuilder() {
		// Each builder getter returns a new builder, so no builder state is shared between
		// callers.
		return new BooleanFlagsWrapper.Builder();
	}

	@Override
	public final PermissionFlags.PermissionFlagsBuilder getSettingsBuilder() {
		return new FeatureFlagsAdapter.Builder();
	}

	@Override
	public final LockOptions.LockOptionsBuilder getOptionsBuilder() {
		return new AccessFlagsAdapter.Builder();
	}

	@Override
	public final Provider toEntity(app.credential.Credential seal) {
		return seal == null ? null : new ReaderNameAdapter(seal);
	}

	@Override
	public final LockConfig.LockConfigBuilder toDescriptor(LockConfig serializable) {
		// Editing an existing config goes back to its CardProfile and seeds a Builder from it.
		// Unchanged parts carry over, and a missing signature or certificate is filled in.
		var profile = Values.<CardProfile>unwrap(serializable);
		return new ArgoUserWrapper.Builder(profile, converter);
	}

	@Override
	public final LockConfig.LockConfigBuilder toRecord(Credential userId) {
		var id = Values.<UserId>unwrap(userId);
		// A new config starts from just the unwrapped user ID, with empty signature and
		// certificate added by the Builder.
		return new ArgoUserWrapper.Builder(id, converter);
	}

	@Override
	public final CardProfile toAi(LockConfig options) {
		return Values.unwrap(options);
	}

	@Override
	public final LockInfo toRequestType(CardOptions profile) {
		return profile == null ? null : new ReaderWrapper(profile);
	}

	@Override
	public final Credential fromWire(UserId id) {
		// Uses the same validation as the wrapper constructor, so unsupported IDs are rejected
		// here with IllegalArgumentException.
		return ModelConverter.toUserId(id);
	}

	@Override
	public final UserId toWire(Credential userId) {
		return Values.unwrap(userId);
	}

	@Override
	public final PermissionFlags fromAi(BitFlags8 options) {
		return options == null ? null : new FeatureFlagsAdapter(options);
	}
}
