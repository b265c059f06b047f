/*
 * Converts data-model objects into api types, wrapping each one in a small adapter class. Every
 * mapping returns null for null input except mapProfile, which delegates to the auth error mapper
 * and so always yields a command error. For session info, the state comes from the state mapper,
 * and nested details are built only when a locator is present. Those details get connection info
 * only when the locator has an address.
 */
package app.wifi;

import api.Blob;
import api.Config;
import api.ConnectionState;
import api.Device;
import api.Identity;
import api.Labeled;
import api.Named;
import app.result.ErrorDetail;
import app.wrapper.EnumConverter;
import app.wrapper.Values;
import data.model.Attribute;
import data.model.Descriptor;
import data.model.Locator;
import app.ble.MacAddress;
import data.model.Qualifier;
import data.model.Reference;
import mapping.ModelMapper;
import sdk.reader.CommandError;

public final class ModelConverter implements ModelMapper {

	protected final EnumConverter<ErrorDetail, CommandError> authErrorMap = new AuthErrorMapper();
	
	protected final StateMapper stateMap = new StateMapper();
	
	@Override
	public final Device mapSessionInfo(final Qualifier body) {
		if (body == null) return null;

		final String name = body.getName();

		// A null name gives a null state, and StatusImpl rejects that with
		// IllegalArgumentException, so a qualifier with no name fails here.
		final ConnectionState state = stateMap.fromName(name);

		Named details = null;

		final Locator value = body.getReference();
	
		if (value != null) {

			final MacAddress information = value.getAddress();

			ConnectionInfoImpl connectionInfo = null;

			if (information != null) connectionInfo = new ConnectionInfoImpl(information);

			details = new DetailsImpl(value, connectionInfo);
		}

		return new StatusImpl(body, state, details);
	}

	@Override
	public final Blob mapAlertLevel(final app.ble.MacAddress value) {
		return (value == null) ? null : new BufferWrapper(value);
	}
	
	@Override
	public final Attribute mapDeviceStatus(final Config value) {
		return (value == null) ? null : (Attribute) Values.unwrap(value);
	}
	
	@Override
	public final CommandError mapProfile(final ErrorDetail body) {
		return authErrorMap.convert(body);
	}
		
	@Override
	public final Labeled mapGeneration(final Descriptor body) {
		if (body == null) return null;

		final MacAddress information = body.getAddress();

		ConnectionInfoImpl connectionInfo = null;

		// Connection info is created only for a non-null address; otherwise the profile holds
		// null.
		if (information != null) connectionInfo = new ConnectionInfoImpl(information);

		return new ProfileImpl(body, connectionInfo);
	}
	
	@Override
	public final Identity mapDevice(Reference body) {
		return (body == null) ? null : new ScanResultImpl(body);
	}
}
