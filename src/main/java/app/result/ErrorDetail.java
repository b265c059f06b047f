package app.result;

import app.reflect.ReflectiveBase;

/**
 * Error response.
 */
public final class ErrorDetail extends ReflectiveBase {

	private final int code;
	private final String text;

	/**
	 * Neither argument is checked: the reason is stored as given and info may be null.
	 */
	public ErrorDetail(final int reason, final String info) {
		this.code = reason;
		this.text = info;
	}
	
	/**
	 * Returns the error reason.
	 */
	public final int getCode() {
		return code;
	}

	/**
	 * Returns a human-readable explanation about this error.
	 */
	public final String getText() {
		return text;
	}
	
	
	/**
	 * Has a textual explanation of this error response?
	 */
	public final boolean hasText() {
		// Returns false for both a null and an empty text.
		return (text != null) && !text.isEmpty();
	}
}
