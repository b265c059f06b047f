package remote;

import values.Uint8;

/**
 * Describes a remote device by its firmware string and an 8-bit type code.
 */
public interface Endpoint {

	String getFirmware();

    Uint8 getTypeCode();
}
