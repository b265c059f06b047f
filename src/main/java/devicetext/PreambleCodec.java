/*
 * Converts between a Ticket and a one-line text preamble: '#', the header value in upper-case hex,
 * the identifier, the dotted version, then optionally a date, or a date and time. encode writes
 * the time only for active tickets; decode splits on spaces and marks a ticket active only when a
 * time field is present. Field parse errors surface as IoFailureException quoting the bad text,
 * while an empty input or too few fields gives CodecException.
 */
package devicetext;

import app.codec9.Codec;
import app.model.Identifier;
import app.model.Ticket;
import app.model.Version;
import app.numeric.UnsignedInt32;
import error2.CodecException;
import error2.IoFailureException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final
class PreambleCodec implements Codec {

    /**
     * Shared by encode and decode; 'yy' writes two digits, and when parsing, SimpleDateFormat maps
     * them into a window around the current date.
     */
    private final DateFormat shortDateFormat = new SimpleDateFormat("dd/MM/yy");
    private final DateFormat longDateFormat = new SimpleDateFormat("dd/MM/yy HH:mm:ss");

    // - - -  impl.  - - -  - - -  - - -  - - -  - - -  - - -  - - -  - - -  -

    private static
    UnsignedInt32 parseDeviceCode(String v) throws IoFailureException {

        try {

            // Radix 16, e.g. 'BEE' gives 3054; bad digits throw NumberFormatException, which is
            // rewrapped below.
            final long value = Long.parseLong( v, 16 );
            final UnsignedInt32 result = new UnsignedInt32(value);
            return result;

        } catch( RuntimeException e ) {

            throw new IoFailureException( "invalid device code: " + v, e );
        }
    }

    private static
    Identifier parseFwInfo(String v) throws IoFailureException {

        try {

            final Identifier result = new Identifier(v);
            return result;

        } catch( RuntimeException e ) {

            throw new IoFailureException( "invalid fw info: " + v, e );
        }
    }

    private static
    Version parseFwVersion(String v) throws IoFailureException {

        try {

            final String[] elements = v.split("\\.");

            final int major = Integer.parseInt( elements[0] );
            final int minor = Integer.parseInt( elements[1] );
            final int patch = Integer.parseInt( elements[2] );
            final Version result = new Version( major, minor, patch );
            return result;

        } catch( RuntimeException e ) {

            throw new IoFailureException( "invalid fw version: '" + v + "'", e );
        }
    }

    private
    Date parseBuildDateTime(String dateText, String timeText) throws IoFailureException {

        String text = "";

        try {

            // Date and time arrive as separate space-split fields; joining them with one space
            // restores the long format's layout.
            text = dateText + " " + timeText;
            final Date result = this.longDateFormat.parse( text );
            return result;

        } catch( Exception e ) {

            throw new IoFailureException( "invalid build date: '" + text + "'", e );
        }
    }

    private
    Date parseBuildDate(String text) throws IoFailureException {

        try {

            final Date result = this.shortDateFormat.parse( text );
            return result;

        } catch( Exception e ) {

            throw new IoFailureException( "invalid build date: '" + text + "'", e );
        }
    }

    // - - -  iface  - - -  - - -  - - -  - - -  - - -  - - -  - - -  - - -  -

    @Override
    public final
    Object encode(Object x) {

        final Ticket ticket = (Ticket) x;
        if( ticket == null ) throw new IllegalArgumentException( "'null' argument" );

        // e.g. a header value of 3054 gives 'BEE'; there is no zero padding, and decode reads it
        // back with radix 16.
        final String code = Long.toHexString( ticket.getHeader().getValue() ).toUpperCase();
        final Identifier type = ticket.getIdentifier();
        final Version version = ticket.getVersion();

        final StringBuilder result = new StringBuilder();
        result.append('#');
        result.append( code );
        result.append(' ');
        result.append( type.getValue() );
        result.append(' ');
        result.append( version.getMajor() );
        result.append('.');
        result.append( version.getMinor() );
        result.append('.');
        result.append( version.getPatch() );

        final Date date = ticket.getDate();

        if( date != null ) {
            // The active flag picks the long format, matching decode, which sets active only when
            // a time field follows the date.
            DateFormat dateFormat = ticket.isActive() ? this.longDateFormat : this.shortDateFormat;
            result.append(' ');
            result.append( dateFormat.format( date ) );
        }

        return result.toString();
    }

    @Override
    public final
    Object decode(Object x) throws CodecException, IoFailureException {

        String preamble = (String) x;
        if(preamble == null) throw new IllegalArgumentException( "'null' argument" );

        if(preamble.length() <= 0) throw new CodecException( "got empty string" );

        if(preamble.charAt(0) != '#') throw new IoFailureException( "invalid preamble: " + preamble );

        // Split on single spaces, so a double space yields an empty element and shifts the later
        // fields.
        final String[] elements = preamble.substring( 1 ).split(" ");
        // Code, type and version are required; e.g. '#1A fw 2.0.1' gives three elements and a null
        // date.
        if(elements.length < 3) throw new CodecException( "got: " + preamble );

        final UnsignedInt32 code = parseDeviceCode( elements[0] );

        final Identifier info = parseFwInfo( elements[1] );

        final Version version = parseFwVersion( elements[2] );

        Date builtDate = null;
        boolean active = false;

        // Five or more elements mean date plus time and active; exactly four mean date only and
        // inactive; elements past the fifth are ignored.
        if( elements.length > 4 ) {

            builtDate = parseBuildDateTime( elements[3], elements[4] );
            active = true;

        } else if( elements.length > 3 ) {

            builtDate = parseBuildDate( elements[3] );
            active = false;
        }

        final Ticket result = new Ticket( code, info, version, builtDate, active );
        return result;
    }
}
