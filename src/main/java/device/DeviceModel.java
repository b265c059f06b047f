/*
 * Lists the device models as constants, and their declaration order fixes each constant's ordinal.
 */
package device;

/**
 * Enumeration describes possible device models
 */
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
