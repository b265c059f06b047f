/*
 * Base for codecs between a value and a Number: subclasses give fromNumber and toNumber, while
 * decode and encodeNumber reject null and turn any RuntimeException from them into
 * TransportException. This class defines no Codec encode; encodeNumber is its encoding entry
 * point.
 */
package encoding;

import error2.IoFailureException;
import error2.TransportException;

/**
 * Encodes and decodes an object to or from a {@code Number} object.
 */
public abstract
class NumberCodec<T>
    implements app.codec.base.NumberCodec
{
    private
    T decodeNumber(Number x) throws TransportException {

        if( x == null ) throw new IllegalArgumentException( "'null' argument" );

        try {

            final T result = this.fromNumber( x );
            return result;

        } catch( RuntimeException e ) {

            throw new TransportException( "internal decoding error", e );
        }
    }

    // - - -  iface  - - -  - - -  - - -  - - -  - - -  - - -  - - -  - - -


    @Override
    public final
    Object decode(Object x) throws TransportException {


        // A non-Number input throws ClassCastException at this cast, outside decodeNumber's
        // wrapping.
        final T result = this.decodeNumber( (Number) x );
        return result;
    }


    // - - -  for subclass  - - -  - - -  - - -  - - -  - - -  - - -

    protected abstract
    T fromNumber(Number x) throws IoFailureException;

    protected abstract
    Number toNumber(T x);

    // - - - public  - - -  - - -  - - -  - - -  - - -  - - -  - - -  - - -

    public final
    Number encodeNumber(T x) throws TransportException {

        if( x == null ) throw new IllegalArgumentException("'null' argument");

        try {

            // Only unchecked failures are wrapped; the result is returned without a null check.
            final Number result = this.toNumber( x );
            return result;

        } catch( RuntimeException e ) {

            throw new TransportException( "internal encoding error", e );
        }
    }
}
