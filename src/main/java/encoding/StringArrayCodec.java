/*
 * Converts a String[] to a List view and a List back to a String[], rejecting null and any input
 * of the wrong type.
 */
package encoding;

import app.codec9.Codec;
import error2.IoFailureException;
import java.util.Arrays;
import java.util.List;

/**
 * Encodes/decodes a string array.
 */
public final
class StringArrayCodec
    implements Codec {

    private static
    String[] decodeStrings(Object x) throws IoFailureException {

        if( x == null ) throw new IllegalArgumentException( "'null' argument" );

        final List<String> elements = x instanceof List ? (List<String>) x : null;

        if( elements == null ) throw new IoFailureException( "invalid value type: " + x.getClass() );

        try {

            // Passing String[0] makes toArray return a new String[] of the list's size; a
            // non-String element raises ArrayStoreException, caught below.
            String[] result = elements.toArray( new String[0] );
            return result;

        } catch( ClassCastException | ArrayStoreException e ) {

            throw new IoFailureException( e );
        }
    }

    // - - -  iface  - - -  - - -  - - -  - - -  - - -  - - -  - - -  - - -  -

    @Override
    public final
    Object encode(Object value) {

        final String[] result = (String[])value;

        if( result == null ) throw new IllegalArgumentException( "'null' argument" );

        // The List is backed by the caller's array, so later changes to either show in the other.
        return Arrays.asList( result );
    }

    @Override
    public final
    Object decode(Object raw) throws IoFailureException {

        final String[] array = decodeStrings(raw);
        return array;
    }
}
