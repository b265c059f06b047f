/*
 * Turns an error detail's numeric code into a reader command error through a fixed, read-only
 * lookup table, with the generic error as fallback.
 */
package app.wifi;

import app.result.ErrorDetail;
import app.wrapper.EnumConverter;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import sdk.reader.CommandError;

final class AuthErrorMapper implements EnumConverter<ErrorDetail, CommandError> {

	private final Map<Integer, CommandError> codeMap;
	
	AuthErrorMapper() {

		final Map<Integer, CommandError> map = new HashMap<>();
		
		map.put(10, CommandError.CMD_EC_AUTH_PERMISSION_DENIED);
		map.put(20, CommandError.CMD_EC_AUTH_PASSWORD_INVALID);
		map.put(30, CommandError.CMD_EC_AUTH_PASSWORD_CHANGE_REJECTED);
	
		codeMap = Collections.unmodifiableMap(map);
	}
	
	@Override
	public final CommandError convert(final ErrorDetail body) {
		CommandError value = null;

		if (body != null) value = codeMap.get(body.getCode());
	
		// This covers both a null detail and any code missing from the table, such as 40, so the
		// method never returns null.
		if (value == null) value = CommandError.CMD_EC_GENERIC;

		return value;
	}
}
