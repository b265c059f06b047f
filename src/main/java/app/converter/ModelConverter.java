/*
 * Bundles four codec collaborators and exposes them as paired conversions between wire-side values
 * and the app-side model types used by the wrappers. Each from/to pair delegates to one
 * collaborator. RecordCodec handles fingerprint templates, ConfigConverter record stores,
 * CodecMapper schedule settings, and Converter device credentials. The static toUserId validates a
 * user ID while wrapping it.
 */
package app.converter;

import access.MacAddress;
import app.convert4.Converter;
import app.lock.convert.ConfigConverter;
import app.lock.model.Credential;
import app.mapping.CodecMapper;
import app.protocol.template.TemplateInfoMessage;
import app.sdk.codec.RecordCodec;
import app.schedule.ScheduleSettings;
import codec.values.UserId;
import fingerprint.FingerprintImage;
import schedule.ActivationConfig;
import settings2.Options;
import app.pms.model.RecordStore;

final class ModelConverter {

	private final RecordCodec baseFactory;
	private final ConfigConverter readerFactory;
	private final CodecMapper credentialFactory;
	private final Converter keyFactory;

	/**
	 * All four collaborators are required, and the checks run before any field is assigned, so a
	 * failure leaves no converter behind.
	 */
	ModelConverter(RecordCodec baseFactory, ConfigConverter readerFactory,
				   CodecMapper credentialFactory, Converter keyFactory) {
		if (baseFactory == null) throw new IllegalArgumentException("'null' argument");
		if (readerFactory == null) throw new IllegalArgumentException("'null' argument");
		if (credentialFactory == null) throw new IllegalArgumentException("'null' argument");
		if (keyFactory == null) throw new IllegalArgumentException("'null' argument");
		this.baseFactory = baseFactory;
		this.readerFactory = readerFactory;
		this.credentialFactory = credentialFactory;
		this.keyFactory = keyFactory;
	}

	final ScheduleSettings fromCredentialModel(Options value) {
		return credentialFactory.encode(value);
	}

	final Options toCredentialModel(ScheduleSettings value) {
		return credentialFactory.decode(value);
	}

	final device.Credential fromKeyModel(MacAddress value) {
		return keyFactory.toCredential(value);
	}

	final FingerprintImage fromAccessModel(TemplateInfoMessage profile) {
		return baseFactory.encodeRecord(profile);
	}

	final MacAddress toKeyModel(device.Credential device) {
		return keyFactory.toMacAddress(device);
	}

	final RecordStore fromProfileModel(ActivationConfig auth) {
		return readerFactory.fromWire(auth);
	}

	final TemplateInfoMessage toAccessModel(FingerprintImage device) {
		return baseFactory.toWire(device);
	}

	final ActivationConfig toProfileModel(RecordStore auth) {
		return readerFactory.toWire(auth);
	}

	/**
	 * Returns null for a null ID; otherwise it wraps the ID in a ReaderTypeAdapter and throws an
	 * IllegalArgumentException that names the ID when validation fails.
	 */
	static Credential toUserId(UserId id) {
		if (id == null) return null;
		var credential = new ReaderTypeAdapter(id);
		// a declared sub type and the user type must both be known
		boolean valid = credential.isPrimary() ? (credential.getType() != null) : true;
		valid = valid && credential.getMethod() != null;
		if (!valid) {
			throw new IllegalArgumentException("unsupported user ID: " + id);
		}
		return credential;
	}
}
