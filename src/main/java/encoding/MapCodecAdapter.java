/*
 * Adapts an app.codec.base.MapCodec to the Codec interface between typed values and raw objects.
 * Encoding goes straight to the delegate; decoding rejects null, requires a Map, and reports
 * unchecked delegate failures as IoFailureException.
 */
package encoding;

import app.codec.base.MapCodec;
import app.codec9.Codec;
import error2.IoFailureException;
import error2.TransportException;
import java.util.Map;

/**
 * Encodes and decodes objects by wrapping the actual encoding action around a Map object.
 *
 * @see MapCodec
 */
public final
class MapCodecAdapter<T>
    implements Codec<T, Object> {

    private final MapCodec<T> delegate;

    public
    MapCodecAdapter(MapCodec<T> delegate) {

        super();
        this.delegate = delegate;
    }

    // - - -  impl.  - - -  - - -  - - -  - - -  - - -  - - -  - - -  - - -  -


    @Override
    public final
    Object encode(T payload) throws TransportException {

        final Object result = this.delegate.encode( payload );
        return result;
    }

    @Override
    public final
    T decode(Object raw) throws TransportException {

        if( raw == null ) throw new IllegalArgumentException( "'null' argument" );

        try {

            // Checked before the cast so a wrong type gives an error naming the actual class.
            if( !( raw instanceof Map ) ) throw new IoFailureException( "invalid value type: " + raw.getClass() );

            final Map<String, Object> properties = (Map<String, Object>) raw;

            // The cast to T is erased, so a wrong result type is not caught here.
            final T result = (T)this.delegate.decode( properties );
            return result;

        } catch( RuntimeException e ) {

            throw new IoFailureException( e );
        }
    }
}
