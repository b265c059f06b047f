package remote;

import values.Uint8;

/**
 * Source of a label and a Uint8 value for callers.
 */
public interface Endpoint {

	String getLabel();

    Uint8 getUint8();
}
