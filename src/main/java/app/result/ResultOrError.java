package app.result;

import app.reflect.ReflectiveBase;

public final class ResultOrError extends ReflectiveBase {
	
	private final Object value;
	
	/**
	 * Constructor.
	 * 
	 * @param obj the result value or an {@link ErrorDetail}
	 */
	public ResultOrError(final Object obj) {
		// obj may be null; isError then returns false.
		this.value = obj;
	}
	

	public final Object getValue() {
		return value;
	}

	/**
	 * Returns the value as an {@link ErrorDetail} instance.
	 */
	public final ErrorDetail getError() {
		try {
			// A null value casts without error, so this returns null instead of throwing.
			return (ErrorDetail) value;
		} catch (ClassCastException e) {
			throw new IllegalStateException("not an error reponse", e);
		}
	}
	
	
	/**
	 * Is error response?
	 */
	public final boolean isError() {
		return value instanceof ErrorDetail ;
	}

}
