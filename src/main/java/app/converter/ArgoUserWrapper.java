/*
 * Presents a CardProfile as a LockConfig and builds new profiles through a nested Builder. The
 * constructor reads each optional part of the profile once and stores it in a final field. Each
 * part becomes an adapter, a ModelConverter result, a raw value, or null; a missing signature or
 * pin becomes an empty string instead. Each isX method except isReady reports whether the field
 * behind its paired getter is non-null, and isReady reports a non-empty pin. The Builder collects
 * edits on a CardProfile builder, starting either from a bare user ID or from an existing profile.
 * Its build() passes the result back through this constructor with the same ModelConverter.
 */
package app.converter;

import app.hex.HexUtils;
import app.lock.model.AccessFlags;
import app.lock.model.Credential;
import app.lock.model.DeviceFlags;
import app.lock.model.LockConfig;
import app.lock.model.LockOptions;
import app.lock.model.PermissionFlags;
import app.lock.model.Provider;
import app.lock.model.ReaderInfo;
import app.schedule.ScheduleSettings;
import app.util.Preconditions;
import codec.bytes.ByteString;
import codec.values.BitFlags8;
import codec.values.CardProfile;
import codec.values.DigitString;
import codec.values.TextValue;
import codec.values.TextValue2;
import codec.values.UserId;
import fingerprint.FingerprintImage;
import app.pms.model.RecordStore;
import nonce.Nonce;
import app.wrapper.OptionBase;
import app.wrapper.Values;

final class ArgoUserWrapper extends OptionBase<CardProfile> implements LockConfig {

	private final Credential userId;
	private final PermissionFlags options;
	private final LockOptions optionsExt;
	private final String description;
	private final Long creationTs;
	private final String extraPin;
	private final DeviceFlags pinOptions;
	private final Provider publicKey;
	private final RecordStore timeProfile;
	private final ScheduleSettings vfuProfile;
	private final FingerprintImage fpTemplate;
	private final ByteString rfidUid;
	private final String password;
	private final ByteString deviceKey;
	private final device.Credential btAddress;
	private final ReaderInfo wirelessOptions;
	private final AccessFlags btReaderCapabilities;

	ArgoUserWrapper(CardProfile profile, ModelConverter converter) {
		super(profile);
		if (profile == null) throw new IllegalArgumentException("'null' argument");
		if (converter == null) throw new IllegalArgumentException("'null' argument");
		// ModelConverter.toUserId throws IllegalArgumentException when the ID's method is unknown,
		// or when the ID is primary and its type is unknown, so such profiles cannot be wrapped.
		this.userId = ModelConverter.toUserId(profile.getUserId());
		var certificate = profile.getCertificate();
		// The certificate is read without a has-check; the Builder always puts one in, and a null
		// result leaves getPermissions null and isBatteryLow false.
		this.options = certificate == null ? null :
			new FeatureFlagsAdapter(certificate);
		var revocation = profile.hasRevocation() ? profile.getRevocation() : null;
		this.optionsExt = revocation == null ? null :
			new AccessFlagsAdapter(revocation);
		// A missing signature or pin is stored as "" rather than null, which is why isReady tests
		// for emptiness instead of null.
		this.description = profile.hasSignature() ? profile.getSignature().getText() : "";
		this.creationTs = profile.hasSessionKey() ? profile.getSessionKey().getValue() : null;
		this.extraPin = profile.hasPin() ? profile.getPin().getDigits() : "";
		var flags = profile.hasFlags() ? profile.getFlags() : null;
		this.pinOptions = flags == null ? null : new BooleanFlagsWrapper(flags);
		var seal = profile.hasSeal() ? profile.getSeal() : null;
		this.publicKey = seal == null ? null : new ReaderNameAdapter(seal);
		// These three go through the shared ModelConverter and come out as RecordStore,
		// ScheduleSettings and FingerprintImage respectively.
		this.timeProfile = profile.hasAttestation() ? converter.fromProfileModel(profile.getAttestation()) : null;
		this.vfuProfile = profile.hasTicket() ? converter.fromCredentialModel(profile.getTicket()) : null;
		this.fpTemplate = profile.hasPublicKey() ? converter.fromAccessModel(profile.getPublicKey()) : null;
		// The nonce keeps its raw ByteString here; getModel turns it into hex only when asked.
		this.rfidUid = profile.hasNonce() ? profile.getNonce().getData() : null;
		this.password = profile.hasCounter() ? profile.getCounter().getText() : null;
		this.deviceKey = profile.hasReference() ? profile.getReference().getData() : null;
		// The owner is converted into a device.Credential by ModelConverter.fromKeyModel.
		this.btAddress = profile.hasOwner() ? converter.fromKeyModel(profile.getOwner()) : null;
		var options2 = profile.hasState() ? profile.getState() : null;
		this.wirelessOptions = options2 == null ? null : new ReaderInfoAdapter(options2);
		var caps = profile.hasPermissions() ? profile.getPermissions() : null;
		this.btReaderCapabilities = caps == null ? null : new ReaderCapabilitiesWrapper(caps);
	}

	@Override
	public final Credential getCredential() {
		return userId;
	}

	@Override
	public final PermissionFlags getPermissions() {
		return options;
	}

	@Override
	public final boolean isBatteryLow() {
		// True exactly when a certificate was found at construction, the same condition under
		// which getPermissions is non-null.
		return options != null;
	}

	@Override
	public final String getName() {
		return description;
	}

	@Override
	public final boolean isAutoLock() {
		return creationTs != null;
	}

	@Override
	public final Long getTimestamp() {
		return creationTs;
	}

	@Override
	public final boolean isReady() {
		// Relies on the constructor putting "" in place of a missing pin.
		return !extraPin.isEmpty();
	}

	@Override
	public final String getFirmwareVersion() {
		return extraPin;
	}

	@Override
	public final boolean isActive() {
		return pinOptions != null;
	}

	@Override
	public final DeviceFlags getDeviceFlags() {
		return pinOptions;
	}

	@Override
	public final boolean isEnabled() {
		return timeProfile != null;
	}

	@Override
	public final RecordStore getClock() {
		return timeProfile;
	}

	@Override
	public final boolean isDoorOpen() {
		return vfuProfile != null;
	}

	@Override
	public final ScheduleSettings getAuthMaterial() {
		return vfuProfile;
	}

	@Override
	public final boolean isOwner() {
		return publicKey != null;
	}

	@Override
	public final Provider getScanSettings() {
		return publicKey;
	}

	@Override
	public final boolean isSecure() {
		return fpTemplate != null;
	}

	@Override
	public final FingerprintImage getPolicy() {
		return fpTemplate;
	}

	@Override
	public final boolean isUpdating() {
		return rfidUid != null;
	}

	@Override
	public final String getModel() {
		// Null when no nonce was present; otherwise the nonce bytes are rendered by
		// HexUtils.toCompactHex anew on each call.
		return rfidUid == null ? null : HexUtils.toCompactHex(rfidUid.toArray());
	}

	@Override
	public final boolean isCalibrated() {
		return password != null;
	}

	@Override
	public final String getSerial() {
		return password;
	}

	@Override
	public final boolean isPaired() {
		return optionsExt != null;
	}

	@Override
	public final LockOptions getLockOptions() {
		return optionsExt;
	}

	@Override
	public final boolean isSupported() {
		return btAddress != null;
	}

	@Override
	public final device.Credential getSecret() {
		return btAddress;
	}

	@Override
	public final boolean isTimeSynced() {
		return btReaderCapabilities != null;
	}

	@Override
	public final AccessFlags getAccessFlags() {
		return btReaderCapabilities;
	}

	/**
	 * Accumulates edits on a CardProfile builder; each withX setter returns this for chaining, and
	 * each build() wraps the profile as built at that moment.
	 */
	static final class Builder implements LockConfig.LockConfigBuilder {

		private static final TextValue emptyText = TextValue.EMPTY;
		/**
		 * Built once and shared by every Builder as the default certificate.
		 */
		private static final BitFlags8 emptyFlags = new BitFlags8.Builder().build();

		private final ModelConverter converter;
		private final CardProfile.CardProfileBuilder profileBuilder;

		/**
		 * The new profile carries the user ID plus an empty signature and an empty certificate, so
		 * a build() straight away already has the certificate that the wrapper reads without a
		 * has-check.
		 */
		Builder(UserId userId, ModelConverter converter) {
			if (userId == null) throw new IllegalArgumentException("'null' argument");
			if (converter == null) throw new IllegalArgumentException("'null' argument");
			this.converter = converter;
			this.profileBuilder = new CardProfile.CardProfileBuilder();
			profileBuilder.setUserId(userId);
			profileBuilder.setSignature(emptyText);
			profileBuilder.setCertificate(emptyFlags);
		}

		Builder(CardProfile profile, ModelConverter converter) {
			if (profile == null) throw new IllegalArgumentException("'null' argument");
			if (converter == null) throw new IllegalArgumentException("'null' argument");
			this.converter = converter;
			// Seeds the builder from the given profile, then fills in only the two parts it lacks.
			this.profileBuilder = new CardProfile.CardProfileBuilder(profile);
			// description and options are always present in a built profile
			if (!profile.hasSignature()) {
				profileBuilder.setSignature(emptyText);
			}
			if (!profile.hasCertificate()) {
				profileBuilder.setCertificate(emptyFlags);
			}
		}

		@Override
		public LockConfigBuilder withName(String text) {
			var textValue = TextValue.fromString(text);
			profileBuilder.setSignature(textValue);
			return this;
		}

		@Override
		public LockConfigBuilder withFirmwareVersion(String extraPin) {
			// Null is rejected, but an empty string is allowed and stored as DigitString.EMPTY
			// instead of being passed to DigitString.of.
			if (extraPin == null) throw new IllegalArgumentException("'null' argument");
			var pin = extraPin.isEmpty() ? DigitString.EMPTY :
				DigitString.of(extraPin);
			profileBuilder.setPin(pin);
			return this;
		}

		@Override
		public LockConfigBuilder withDeviceFlags(DeviceFlags pinOptions) {
			// Values.unwrap recovers the codec value behind the DeviceFlags view; there is no null
			// check here.
			profileBuilder.setFlags(Values.unwrap(pinOptions));
			return this;
		}

		@Override
		public LockConfigBuilder withAccessRecord(RecordStore timeProfile) {
			// Converted to wire form by the same ModelConverter that the constructor later uses to
			// convert it back.
			profileBuilder.setAttestation(converter.toProfileModel(timeProfile));
			return this;
		}

		@Override
		public LockConfigBuilder withAuthMaterial(ScheduleSettings vfuProfile) {
			profileBuilder.setTicket(converter.toCredentialModel(vfuProfile));
			return this;
		}

		@Override
		public LockConfigBuilder withLockOptions(LockOptions optionsExt) {
			// Like withFirmwareVersion and withPermissions, this setter refuses null instead of
			// clearing the value.
			if (optionsExt == null) {
				throw new IllegalArgumentException("'null' argument");
			}
			profileBuilder.setRevocation(Values.unwrap(optionsExt));
			return this;
		}

		@Override
		public LockConfigBuilder withPermissions(PermissionFlags options) {
			if (options == null) throw new IllegalArgumentException("'null' argument");
			profileBuilder.setCertificate(Values.unwrap(options));
			return this;
		}

		@Override
		public LockConfigBuilder withPolicy(FingerprintImage fpTemplate) {
			profileBuilder.setPublicKey(converter.toAccessModel(fpTemplate));
			return this;
		}

		@Override
		public LockConfigBuilder withData(byte[] uid) {
			// Accepts at most 12 bytes, so a 13-byte array fails with "max: 12, got:13"; a null
			// array is passed on as a null nonce.
			if (uid != null && uid.length > 12) {
				throw new IllegalArgumentException("uid data too large - max: 12, got:" + uid.length);
			}
			var nonce = uid == null ? null : new Nonce(ByteString.copyOf(uid));
			profileBuilder.setNonce(nonce);
			return this;
		}

		@Override
		public LockConfigBuilder withKey(byte[] key) {
			app.credential.Credential seal = null;
			if (key != null) {
				// A non-null key is length-checked against 56 before being wrapped as a seal; a
				// null key passes a null seal through.
				Preconditions.checkExactLength(key, 56);
				seal = new app.credential.Credential(ByteString.copyOf(key));
			}
			profileBuilder.setSeal(seal);
			return this;
		}

		@Override
		public LockConfigBuilder withSecret(device.Credential btAddress) {
			var deviceKey = converter.toKeyModel(btAddress);
			profileBuilder.setOwner(deviceKey);
			return this;
		}

		@Override
		public LockConfigBuilder withSerial(String password) {
			// Null is passed on as a null counter rather than rejected.
			var counter = password == null ? null : TextValue2.fromString(password);
			profileBuilder.setCounter(counter);
			return this;
		}

		@Override
		public LockConfig build() {
			// Each call runs the full constructor again, including the user-ID validation, on the
			// freshly built profile.
			var value = profileBuilder.build();
			return new ArgoUserWrapper(value, converter);
		}
	}
}
