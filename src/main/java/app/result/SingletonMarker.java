package app.result;

/**
 * Transparent marker used to represent an empty payload.
 * 
 * <p>Can be used as the type argument in cases where a request has no parameters,
 * 	or as the return type in cases where the server response is absent.
 */
public final class SingletonMarker {
	
	/**
	 * The singleton marker instance (null object).
	 */
	public static final SingletonMarker INSTANCE = new SingletonMarker();

	/**
	 * The private constructor keeps INSTANCE the only instance, so == comparison is enough.
	 */
	private SingletonMarker() {  }

	@Override
	public final String toString() {
		// Always prints "SingletonMarker".
		return SingletonMarker.class.getSimpleName();
	}
}
