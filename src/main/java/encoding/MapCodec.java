/*
 * Base for codecs that turn an object into a Map of named fields and back. A subclass fills an
 * ordered map in encodeFields and rebuilds the object in mapToValue; encode and decode reject null
 * and wrap RuntimeExceptions from the subclass in TransportException. The static getters give
 * subclasses typed field access: each treats a missing key and a null value alike, throws
 * IoFailureException for an absent required field or a value of the wrong type, and can hand
 * nested numbers or maps to another codec.
 */
package encoding;

import error2.IoFailureException;
import error2.TransportException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Encodes and decodes an object to or from a {@code Map} of fields.
 * Implementations may use element codecs for nested fields.
 *
 * @see MapCodecAdapter
 */
public abstract
class MapCodec<T>
    implements app.codec.base.MapCodec
{

    // - - -  helpers  - - -  - - -  - - -  - - -  - - -  - - -  - - -  - - -

    private static
    Object getProperty(boolean required, Map<String, Object> properties, String name) throws IoFailureException {

        final Object result = properties.get( name );
        if( result != null ) return result;

        if( !required ) return null;

        throw new IoFailureException( "mandatory property missing or null: " + name );
    }

    private static
    String getString(boolean required, Map<String, Object> properties, String name) throws IoFailureException {

        final Object value = getProperty( required, properties, name );

        if( value == null ) return null;

        // Only an actual String passes; there is no toString conversion, so e.g. the number 5 for
        // a string field throws.
        final String result = value instanceof String ? (String) value : null;

        if( result == null ) {

            throw new IoFailureException( "invalid property value type - property: " + name + " - exp.: " + String.class.getSimpleName() +
                    ", got: " + value.getClass().getSimpleName() );
        }

        return result;
    }

    protected static
    boolean getRequiredBoolean(Map<String, Object> properties, String name) throws IoFailureException {

        final Object value = getProperty( true, properties, name );

        // Only a Boolean passes; text such as 'true' is rejected, not parsed.
        final Boolean result = value instanceof Boolean ? (Boolean) value : null;

        if( result == null ) {

            throw new IoFailureException( "invalid property value type - property: " + name + " - exp.: " + Boolean.class.getSimpleName() +
                    ", got: " + value.getClass().getSimpleName() );
        }

        // result is non-null here, so unboxing to boolean cannot throw.
        return result;
    }

    /**
     * Returns the boxed Boolean so callers can tell an absent field, null, from false.
     */
    protected static
    Boolean getOptionalBoolean(Map<String, Object> properties, String name) throws IoFailureException {
        final Object value = getProperty( false, properties, name );
        if( value == null ) return null;
        final Boolean result = value instanceof Boolean ? (Boolean) value : null;
        if( result == null ) {
            throw new IoFailureException( "invalid property value type - property: " + name + " - exp.: " + Boolean.class.getSimpleName() +
                    ", got: " + value.getClass().getSimpleName() );
        }
        return result;
    }

    private static
    Number getNumber(boolean required, Map<String, Object> properties, String name) throws IoFailureException {

        final Object value = getProperty( required, properties, name );

        if( value == null ) return null;

        // Any Number subtype passes, e.g. Integer 3 or Double 3.5; narrowing to a specific type is
        // left to the caller.
        final Number result = value instanceof Number ? (Number) value : null;

        if( result == null ) {

            throw new IoFailureException( "invalid property value type - property: " + name + " - exp.: " + Number.class.getSimpleName() +
                    ", got: " + value.getClass().getSimpleName() );
        }

        return result;
    }

    protected static
    Number getRequiredNumber(Map<String, Object> properties, String name) throws IoFailureException {

        return getNumber( true, properties, name );
    }

    protected static
    Number getOptionalNumber(Map<String, Object> properties, String name) throws IoFailureException {

        return getNumber( false, properties, name );
    }

    private static
    <P> P getNumberValue(Map<String, Object> properties, String name, app.codec.base.NumberCodec<P> codec) throws IoFailureException {

        // Looked up as required, so a missing field throws before the codec runs.
        final Number value = getNumber( true, properties, name );

        if( value == null ) return null;

        try {

            // Failures from the nested codec are rewrapped with the property name, so the error
            // points at the field.
            final P result = codec.decode( value );
            return result;

        } catch( TransportException e ) {

            throw new IoFailureException( "invalid property value - property: " + name, e );
        }
    }

    protected static
    <P> P getRequiredValue(Map<String, Object> properties, String name, app.codec.base.NumberCodec<P> codec) throws IoFailureException {

        return getNumberValue( properties, name, codec );
    }

    private static
    <P> P getObjectValue(Map<String, Object> properties, String name, app.codec.base.MapCodec<P> codec) throws IoFailureException {

        // Nested objects are optional: a missing or null field gives null, not an error.
        final Object value = getProperty( false, properties, name );

        if( value == null ) return null;

        // Any Map type passes; its key and value types are not checked before the nested codec
        // gets it.
        final Map propertiesElement = value instanceof Map ? (Map) value : null;

        if( propertiesElement == null ) {

            throw new IoFailureException( "invalid property value type - property: " + name + " - exp.: " + "ObjectMap" + ", got: " + value.getClass().getSimpleName() );
        }

        try {

            // Unchecked cast: the nested decode returns Object, so a wrong result type only fails
            // where the caller uses it.
            final P result = (P) codec.decode( propertiesElement );
            return result;

        } catch( TransportException e ) {

            throw new IoFailureException( "invalid property value - property: " + name, e );
        }
    }

    protected static
    <P> P getObject(Map<String, Object> properties, String name, app.codec.base.MapCodec<P> codec) throws IoFailureException {

        return getObjectValue( properties, name, codec );
    }

    protected static
    String getRequiredString(Map<String, Object> properties, String name) throws IoFailureException {

        return getString( true, properties, name );
    }

    protected static
    String getOptionalString(Map<String, Object> properties, String name) throws IoFailureException {

        return getString( false, properties, name );
    }

    /**
     * Called by decode with a non-null map; any RuntimeException it throws becomes
     * TransportException.
     */
    protected abstract
    T mapToValue(Map<String, Object> properties) throws IoFailureException;

    // - - -  1 for subclass  - - -  - - -  - - -  - - -  - - -  - - -

    protected abstract
    void encodeFields(T x, Map<String,Object> properties) throws TransportException;

    // - - -  iface  - - -  - - -  - - -  - - -  - - -  - - -  - - -  - - -  -

    private
    Map<String, Object> encodeMap(T payload) throws TransportException {

        if( payload == null ) throw new IllegalArgumentException("'null' argument");

        try {

            // LinkedHashMap keeps fields in the order encodeFields inserts them, so the encoded output
            // is deterministic.
            final LinkedHashMap<String,Object> result = new LinkedHashMap<>();
            // encodeFields gets the non-null payload and this empty map to fill; that same map is
            // what encode returns.
            this.encodeFields( payload, result );

            return result;

        } catch( RuntimeException e ) {

            // Only unchecked failures are wrapped; a TransportException from encodeFields passes
            // through as is.
            throw new TransportException( "internal encoding error", e );
        }
    }

    private
    T decodeMap(Map<String, Object> properties) throws TransportException {

        if( properties == null ) throw new IllegalArgumentException( "'null' argument" );

        try {

            final T result = (T)this.mapToValue( properties );
            return result;

        } catch( RuntimeException e ){

            throw new TransportException( "internal decoding error", e );
        }
    }
    @Override
    public final
    Object encode(Object x) throws TransportException {

        // The cast to T is erased. A wrong payload type only fails once encodeFields uses it, and is
        // then reported as an internal encoding error.
        return encodeMap((T)x);
    }

    @Override
    public final
    Object decode(Object x) throws TransportException {

        // A non-Map input throws ClassCastException at this cast, before decodeMap's null check
        // and outside its wrapping.
        return decodeMap((Map<String, Object>) x);
    }
}
