/*
 * Immutable card profile of seventeen fields, of which only the user ID is required. The nested
 * builder either starts empty or copies an existing profile, so one can be built from another with
 * a few fields changed. Setters write into a private prototype, and build checks userId before
 * taking a field-by-field snapshot. Every other getter may return null, and its matching has
 * method tells whether that field was set.
 */
package codec.values;

import access.MacAddress;
import app.protocol.template.TemplateInfoMessage;
import app.reflect.ReflectiveBase;
import app.credential.Credential;
import nonce.Nonce;
import schedule.ActivationConfig;
import settings2.Options;
import values2.UInt32;

public final class CardProfile extends ReflectiveBase {

	public static final class CardProfileBuilder {

		/**
		 * Prototype the setters write into; each build copies it, so the builder stays usable
		 * after building.
		 */
		private final CardProfile profile = new CardProfile();

		/**
		 * Starts with every field null; setUserId must be called before build.
		 */
		public CardProfileBuilder() {
		}

		/**
		 * Copies all seventeen field references from an existing profile, so only the fields being
		 * changed need setting. The value objects are shared, not duplicated.
		 */
		public CardProfileBuilder(CardProfile source) {
			if (source == null)
				throw new IllegalArgumentException("'null' argument");

			profile.userId = source.userId;
			profile.sessionKey = source.sessionKey;
			profile.certificate = source.certificate;
			profile.revocation = source.revocation;
			profile.signature = source.signature;
			profile.pin = source.pin;
			profile.flags = source.flags;
			profile.attestation = source.attestation;
			profile.ticket = source.ticket;
			profile.seal = source.seal;
			profile.publicKey = source.publicKey;
			profile.nonce = source.nonce;
			profile.counter = source.counter;
			profile.reference = source.reference;
			profile.state = source.state;
			profile.owner = source.owner;
			profile.permissions = source.permissions;
		}

		/**
		 * userId is the only field build checks; all others may be null.
		 */
		public final CardProfile build() {
			if (profile.userId == null)
				throw new IllegalStateException("'id' not set");

			// Copying keeps later setter calls on this builder from reaching a profile already
			// built.
			return new CardProfile(profile);
		}

		/**
		 * No setter checks for null. Passing null clears the field, so the matching has method on
		 * the next built profile returns false.
		 */
		public final CardProfileBuilder setAttestation(ActivationConfig v) {
			profile.attestation = v;
			return this;
		}

		/**
		 * Stored as an 8-bit flag value; CardProfile does not look inside it.
		 */
		public final CardProfileBuilder setCertificate(BitFlags8 v) {
			profile.certificate = v;
			return this;
		}

		public final CardProfileBuilder setCounter(TextValue2 v) {
			profile.counter = v;
			return this;
		}

		public final CardProfileBuilder setFlags(BitMask v) {
			profile.flags = v;
			return this;
		}

		public final CardProfileBuilder setNonce(Nonce v) {
			profile.nonce = v;
			return this;
		}

		public final CardProfileBuilder setOwner(MacAddress v) {
			profile.owner = v;
			return this;
		}

		public final CardProfileBuilder setPermissions(PermissionBits v) {
			profile.permissions = v;
			return this;
		}

		public final CardProfileBuilder setPin(DigitString v) {
			profile.pin = v;
			return this;
		}

		public final CardProfileBuilder setPublicKey(TemplateInfoMessage v) {
			profile.publicKey = v;
			return this;
		}

		public final CardProfileBuilder setReference(Blob64 v) {
			profile.reference = v;
			return this;
		}

		/**
		 * Takes a 16-bit flag value, unlike the 8-bit setCertificate.
		 */
		public final CardProfileBuilder setRevocation(BitFlags16 v) {
			profile.revocation = v;
			return this;
		}

		public final CardProfileBuilder setSeal(Credential v) {
			profile.seal = v;
			return this;
		}

		public final CardProfileBuilder setSessionKey(UInt32 v) {
			profile.sessionKey = v;
			return this;
		}

		public final CardProfileBuilder setSignature(TextValue v) {
			profile.signature = v;
			return this;
		}

		public final CardProfileBuilder setState(UInt16Value v) {
			profile.state = v;
			return this;
		}

		/**
		 * Stores the given Options object as the ticket field.
		 */
		public final CardProfileBuilder setTicket(Options options) {
			profile.ticket = options;
			return this;
		}

		/**
		 * Passing null here makes the next build throw IllegalStateException, so a profile whose
		 * user ID was copied in can still be stopped by clearing it.
		 */
		public final CardProfileBuilder setUserId(UserId v) {
			profile.userId = v;
			return this;
		}

	}

	/**
	 * Never null on a built profile, because build throws when it is unset and the private copy
	 * constructor is only called from build.
	 */
	private UserId userId;
	/**
	 * The remaining fields are optional and hold null when unset.
	 */
	private UInt32 sessionKey;
	private TextValue signature;
	private DigitString pin;
	private BitFlags8 certificate;
	private BitFlags16 revocation;
	private BitMask flags;
	private ActivationConfig attestation;
	private Options ticket;
	private Credential seal;
	private TemplateInfoMessage publicKey;
	private Nonce nonce;
	private TextValue2 counter;
	private Blob64 reference;
	private UInt16Value state;
	private MacAddress owner;
	private PermissionBits permissions;

	/**
	 * Starting state for a new builder: every field null.
	 */
	private CardProfile() {
		this.userId = null;
		this.sessionKey = null;
		this.certificate = null;
		this.revocation = null;

		this.signature = null;
		this.pin = null;
		this.flags = null;
		this.attestation = null;
		this.ticket = null;
		this.seal = null;
		this.publicKey = null;
		this.nonce = null;
		this.counter = null;
		this.reference = null;
		this.state = null;
		this.owner = null;
		this.permissions = null;
	}

	/**
	 * Shallow copy of all seventeen fields; only build calls it, after the userId check.
	 */
	private CardProfile(CardProfile source) {
		if (source == null)
			throw new IllegalArgumentException("'null' argument");

		this.userId = source.userId;
		this.sessionKey = source.sessionKey;
		this.certificate = source.certificate;
		this.revocation = source.revocation;

		this.signature = source.signature;
		this.pin = source.pin;
		this.flags = source.flags;
		this.attestation = source.attestation;
		this.ticket = source.ticket;
		this.seal = source.seal;
		this.publicKey = source.publicKey;
		this.nonce = source.nonce;
		this.counter = source.counter;
		this.reference = source.reference;
		this.state = source.state;
		this.owner = source.owner;
		this.permissions = source.permissions;
	}

	/**
	 * Getters return the stored reference as is, which may be null for every field except userId;
	 * check the has method first.
	 */
	public final ActivationConfig getAttestation() {
		return this.attestation;
	}

	public final BitFlags8 getCertificate() {
		return this.certificate;
	}

	public final TextValue2 getCounter() {
		return this.counter;
	}

	public final BitMask getFlags() {
		return this.flags;
	}

	public final Nonce getNonce() {
		return this.nonce;
	}

	public final MacAddress getOwner() {
		return this.owner;
	}

	public final PermissionBits getPermissions() {
		return this.permissions;
	}

	public final DigitString getPin() {
		return this.pin;
	}

	public final TemplateInfoMessage getPublicKey() {
		return this.publicKey;
	}

	public final Blob64 getReference() {
		return this.reference;
	}

	public final BitFlags16 getRevocation() {
		return this.revocation;
	}

	public final Credential getSeal() {
		return this.seal;
	}

	public final UInt32 getSessionKey() {
		return this.sessionKey;
	}

	public final TextValue getSignature() {
		return this.signature;
	}

	public final UInt16Value getState() {
		return this.state;
	}

	public final Options getTicket() {
		return this.ticket;
	}

	/**
	 * Never null, so it has no matching has method.
	 */
	public final UserId getUserId() {
		return this.userId;
	}

	/**
	 * Each has method is a plain null test on its field and reflects only whether a non-null value
	 * was set when the profile was built.
	 */
	public final boolean hasAttestation() {
		return this.attestation != null;
	}

	public final boolean hasCertificate() {
		return this.certificate != null;
	}

	public final boolean hasCounter() {
		return this.counter != null;
	}

	public final boolean hasFlags() {
		return this.flags != null;
	}

	public final boolean hasNonce() {
		return this.nonce != null;
	}

	public final boolean hasOwner() {
		return this.owner != null;
	}

	public final boolean hasPermissions() {
		return this.permissions != null;
	}

	public final boolean hasPin() {
		return this.pin != null;
	}

	public final boolean hasPublicKey() {
		return this.publicKey != null;
	}

	public final boolean hasReference() {
		return this.reference != null;
	}

	public final boolean hasRevocation() {
		return this.revocation != null;
	}

	public final boolean hasSeal() {
		return this.seal != null;
	}

	public final boolean hasSessionKey() {
		return this.sessionKey != null;
	}

	public final boolean hasSignature() {
		return this.signature != null;
	}

	public final boolean hasState() {
		return this.state != null;
	}

	public final boolean hasTicket() {
		return this.ticket != null;
	}

}
