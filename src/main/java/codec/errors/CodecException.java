package codec.errors;

import error2.TransportException;

/**
 * Base of most codec.errors types, so catching it also catches those subclasses. It is itself a
 * TransportException.
 */
public class CodecException extends TransportException
{
	/**
	 * Carries neither a message nor a cause.
	 */
	public CodecException()
	{
		super();
	}

	/**
	 * Constructs a new <code>Exception</code> with the specified detail
	 * message.
	 *
	 * @param message the detail message.
	 */
	public CodecException( final String message )
	{
		super( message );
	}

	/**
	 * Constructs a new <code>Exception</code> with the specified detail
	 * message and cause.
	 *
	 * @param message The detail message.
	 * @param cause The cause, may be <code>null</code>.
	 */
	public CodecException( final String message, final Throwable cause )
	{
		super( message, cause );
	}

	/**
	 * Constructs a new <code>Exception</code> with the specified cause.
	 *
	 * @param cause The cause, may be <code>null</code>.
	 */
	public CodecException( final Throwable cause )
	{
		super( cause );
	}
}
