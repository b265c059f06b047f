/*
 * Converts between a typed Java array and a List by passing each element through a child codec.
 * Decoding builds an array of elementType by reflection; encoding returns a fixed-size List over a
 * fresh Object[]. A failure on any element stops the loop and is reported as IoFailureException
 * with its index.
 */
package encoding;

import app.codec9.Codec;
import error2.IoFailureException;
import error2.TransportException;
import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.List;

/**
 * Encodes/decodes elements of an array. Each of the elements is processed by a child codec object.
 */
public abstract
class ArrayCodec implements Codec {

    protected final Codec<Object, Object> elementCodec;

    // used in raw decoding's context
    protected final Class<Object> elementType;

    public
    ArrayCodec(Class<Object> elementType, Codec<Object, Object> elementCodec) {

        super();
        this.elementCodec = elementCodec;
        this.elementType = elementType;
    }

    // - - -  impl.  - - -  - - -  - - -  - - -  - - -  - - -  - - -  - - -  -

    // element-agnostic helper
    private
    Object[] decodeElements(Object x) throws IoFailureException {

        if( x == null ) throw new IllegalArgumentException( "'null' argument" );

        final List valueElements = ( x instanceof List ) ? (List) x : null;

        if( valueElements == null ) throw new IoFailureException( "invalid value type: " + x.getClass() );

        // Generic types are erased at runtime, so elementType supplies the component type
        // Array.newInstance needs for the decoded array.
        final Object[] result = (Object[]) Array.newInstance( this.elementType, valueElements.size() );

        for( int index = 0; index < result.length; index++ ) {

            try {

                // A decoded element not assignable to elementType throws ArrayStoreException here,
                // which is reported with its index like a codec failure.
                result[index] = this.elementCodec.decode( valueElements.get( index ) );

            } catch( TransportException|RuntimeException e ) {

                throw new IoFailureException( "failed to decode element at index: " + index, e );
            }
        }

        return result;
    }

    // element-agnostic helper
    private
    Object encodeElements(Object[] value) throws IoFailureException {

        if( value == null ) throw new IllegalArgumentException( "'null' argument" );

        final Object[] result = new Object[value.length];

        for( int index = 0; index < value.length; index++ ) {

            try {

                result[index] = this.elementCodec.encode( value[index] );

            } catch( TransportException|RuntimeException e ) {

                throw new IoFailureException( "failed to encode element at index: " + index, e );
            }
        }

        // Arrays.asList gives a fixed-size List backed by result: elements can be set but not
        // added or removed.
        return Arrays.asList( result );
    }

    // - - -  iface  - - -  - - -  - - -  - - -  - - -  - - -  - - -  - - -  -

    @Override
    public final
    Object encode(Object value) throws IoFailureException {

        // A non-array value throws ClassCastException at this cast, outside the per-element
        // wrapping.
        final Object[] array = (Object[]) value;

        final Object result = this.encodeElements( array );
        return result;
    }

    @Override
    public final
    Object decode(Object value) throws IoFailureException {

        final Object[] resultElements = this.decodeElements( value );

        return resultElements;
    }
}
