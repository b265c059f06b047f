/*
 * Final CodecException subtype built from a detail message only.
 */
package codec.errors;

public final class ConfigurationException extends CodecException
{
	public ConfigurationException( final String message )
	{
		super( message );
	}
}
