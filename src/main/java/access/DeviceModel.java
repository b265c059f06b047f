/*
 * Fixed list of device model constants, with no fields or behaviour attached.
 */
package access;

public enum DeviceModel {
	
	ARIES,
	EMOTION_SMART,
	LIBRA,
	LOCKER,
	MAYA,
	MULLION,
	MULLION_KB,
	MULLION_RELAY,
	MULLION_RELAY_KB,
	SMART_READER,
	SMART_READER_KB,
	SMART_READER_KB_FP,
	SMART_RELAY,
	STYLOS_LED,
	STYLOS_KD,
	X1R_EVO
}
