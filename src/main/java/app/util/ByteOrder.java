package app.util;

/**
 * Specifies a stream's byte ordering. Can be either big-endian or little-endian.
 */
public enum ByteOrder
{

	/**
	 * Bytes are ordered most significant byte first (big-endian).
	 */
	BIG_ENDIAN,

	/**
	 * Bytes are ordered least significant byte first (little-endian).
	 */
	LITTLE_ENDIAN,

}
