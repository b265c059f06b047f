/*
 * Maps connection state names, such as "4WAY_HANDSHAKE", to ConnectionState constants through a
 * fixed, read-only table. Both lookup methods behave the same way: null gives null, and a name not
 * in the table gives UNKNOWN.
 */
package app.wifi;

import api.ConnectionState;
import app.wrapper.EnumConverter;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class StateMapper implements EnumConverter<String, ConnectionState> {

	private final Map<String, ConnectionState> stateMap;
	
	StateMapper() {

		// The map is sized by the enum's constant count, which cannot be lower than the ten
		// distinct constants put below.
		final Map<String, ConnectionState> map = new HashMap<>(ConnectionState.values().length);
		
		map.put("4WAY_HANDSHAKE", ConnectionState.FOUR_WAY_HANDSHAKE);
		map.put("ASSOCIATED", ConnectionState.ASSOCIATED);
		map.put("ASSOCIATING", ConnectionState.ASSOCIATING);
		map.put("AUTHENTICATING", ConnectionState.AUTHENTICATING);
		map.put("COMPLETED", ConnectionState.COMPLETED);
		map.put("DISCONNECTED", ConnectionState.DISCONNECTED);
		map.put("GROUP_HANDSHAKE", ConnectionState.GROUP_HANDSHAKE);
		map.put("INACTIVE", ConnectionState.INACTIVE);
		map.put("SCANNING", ConnectionState.SCANNING);
		map.put("UNKNOWN", ConnectionState.UNKNOWN);

		stateMap = Collections.unmodifiableMap(map);
	}
	
	public final ConnectionState fromName(final String body) {
		if (body == null) return null;

		final ConnectionState value = stateMap.get(body);
		
		// Names must match exactly, so "completed" in lower case is not found and yields UNKNOWN.
		return (value == null) ? ConnectionState.UNKNOWN : value;
	}
	
	@Override
	public final ConnectionState convert(final String body) {

		if (body == null) return null;
		
		final ConnectionState value = stateMap.get(body);
		
		return (value == null) ? ConnectionState.UNKNOWN : value;
	}
}
