/*
 * Defines two one-field messages that each carry a Boolean, an interface that uses them, and a
 * codec that writes each message as a type byte followed by its map form. Decoding reverses this
 * by reading the type byte, then the map, and then rebuilding the message with fromMap. Every
 * other value is left to the parent codec.
 */
package messaging;

import channel.ValueCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class Messages {

	/**
	 * Builds a three-entry map from any throwable: its toString text, its simple class name, and a
	 * null details entry.
	 */
	static Map<String, Object> wrapError(Throwable e) {
		Map<String, Object> error = new HashMap<>();
		error.put("message", e.toString());
		error.put("code", e.getClass().getSimpleName());
		error.put("details", null);
		return error;
	}

	// type byte 128 marks an EnabledMessage, 129 an EnableMessage
	static class StandardCodec extends ValueCodec {

		public static final StandardCodec INSTANCE = new StandardCodec();

		private StandardCodec() {
		}

		@Override
		protected void writeValue(ByteArrayOutputStream stream, Object value) {
			Map<String, Object> map;
			if (value instanceof EnabledMessage) {
				stream.write(128);
				map = ((EnabledMessage) value).toMap();
			} else if (value instanceof EnableMessage) {
				stream.write(129);
				map = ((EnableMessage) value).toMap();
			} else {
				super.writeValue(stream, value);
				return;
			}
			// The map is neither message type, so this recursive call takes the else branch and
			// hands the map to the parent codec.
			writeValue(stream, map);
		}

		@Override
		protected Object readValueOfType(byte type, ByteBuffer buffer) {
			switch (type) {
			// The byte arrives signed, so the 128 written above is read as -128 and the 129 as
			// -127.
			case -128:
				return EnabledMessage.fromMap((Map<String, Object>) readValue(buffer));
			case -127:
				return EnableMessage.fromMap((Map<String, Object>) readValue(buffer));
			default:
				return super.readValueOfType(type, buffer);
			}
		}
	}

	public interface Api {

		void setHandler(EnableMessage message);

		EnabledMessage isEnabled();

	}

	public static class EnableMessage {

		private Boolean enable;

		Map<String, Object> toMap() {
			Map<String, Object> map = new HashMap<>();
			map.put("enable", this.enable);
			return map;
		}

		static EnableMessage fromMap(Map<String, Object> map) {
			EnableMessage obj = new EnableMessage();
			obj.enable = (Boolean) map.get("enable");
			return obj;
		}

		public Boolean getEnable() {
			return enable;
		}
	}

	public static class EnabledMessage {

		private Boolean enabled;

		Map<String, Object> toMap() {
			Map<String, Object> map = new HashMap<>();
			map.put("enabled", this.enabled);
			return map;
		}

		static EnabledMessage fromMap(Map<String, Object> map) {
			EnabledMessage obj = new EnabledMessage();
			obj.enabled = (Boolean) map.get("enabled");
			return obj;
		}

		public void setEnabled(Boolean enabled) {
			this.enabled = enabled;
		}
	}

}
