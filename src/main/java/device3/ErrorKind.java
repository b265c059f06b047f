/*
 * Failure kinds, each with a fixed numeric code (1 to 4, then 99) that DeviceException puts in its
 * message.
 */
package device3;

public enum ErrorKind {

	BT_DISABLED(1),
	TIMEOUT(2),
	IO_ERROR(3),
	INCOMPATIBLE_DEVICE(4),
	INTERNAL_ERROR(99);
	
	private final int code;
	
	private ErrorKind(int code) {
		this.code = code;
	}

	public final int getCode() {
		return code;
	}
}
