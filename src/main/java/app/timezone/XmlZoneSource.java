/*
 * Android lookup of zone rules by name, read once in the constructor from an XML resource. For
 * each XMLTimeZone element, the name text and the hex-encoded isytlvdata text are decoded to bytes
 * and stored in a map keyed by name. find builds a new ZoneRule from the stored bytes on each
 * call. The id list is a read-only snapshot of the map's keys, taken after loading.
 */
package app.timezone;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import app.holder2.ResourceIds;
import app.hex.HexUtils;
import app.lookup.NameLookup;

import codec.bytes.ByteString;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import time.zone.ZoneRule;

public final class XmlZoneSource implements NameLookup
{
    /**
     * Resource id of the XML document, taken from ResourceIds; it also appears in the not-found
     * message.
     */
    private static final int resId = ResourceIds.resourceId;
    /**
     * Written only while loadZones runs during construction; afterwards it is only read, by find.
     */
    private final Map<String, ByteString> zones = new HashMap<String, ByteString>();
    /**
     * A copy made after loading and wrapped as unmodifiable, so it does not follow later map
     * changes and keeps HashMap iteration order.
     */
    private final List<String> zoneIds;

    public XmlZoneSource(Context context)
        throws IOException
    {
        loadZones(context);
        // Must follow loadZones; taken before it, the list would be empty.
        zoneIds = Collections.unmodifiableList(new ArrayList<String>(zones.keySet()));
    }

    private void loadZones(Context context)
        throws IOException
    {
        // Checked here because the constructor passes its argument straight through.
        if (context == null) throw new IllegalArgumentException("'null' argument");
        final XmlResourceParser parser;
        try
        {
            parser = context.getResources().getXml(resId);
        }
        catch (Resources.NotFoundException e)
        {
            // A missing resource becomes IOException so callers handle one checked exception type.
            throw new IOException("argo_tzdata.xml not found - resID: " + resId, e);
        }

        String name = null;
        ByteString tzData = null;

        try
        {
            // Each pass advances one parser event, and the loop ends at END_DOCUMENT.
            while (parser.next() != XmlPullParser.END_DOCUMENT)
            {
                if (parser.getEventType() == XmlPullParser.START_TAG)
                {
                    final String tagName = parser.getName();
                    // Tag names match case-insensitively.
                    if (tagName.equalsIgnoreCase("XMLTimeZone"))
                    {
                        // Starting a new XMLTimeZone discards any fields left from an unfinished
                        // earlier element.
                        name = null;
                        tzData = null;
                    }
                    else if (tagName.equalsIgnoreCase("name"))
                    {
                        // Moves to the event after the start tag, expecting the element's text to
                        // follow it directly.
                        parser.next();
                        name = parser.getText();
                    }
                    else if (tagName.equalsIgnoreCase("isytlvdata"))
                    {
                        parser.next();
                        final String hexData = parser.getText();
                        try
                        {
                            // Two hex characters encode one byte, so 8 characters give 4 bytes. A
                            // decoding failure, or a null text failing at length(), becomes
                            // IOException.
                            tzData = ByteString.copyOf(HexUtils.fromHexString(hexData, hexData.length() / 2));
                        }
                        catch (RuntimeException e)
                        {
                            throw new IOException("malformed tz data", e);
                        }
                    }
                }
                else if (parser.getEventType() == XmlPullParser.END_TAG)
                {
                    final String tagName = parser.getName();
                    if (tagName.equalsIgnoreCase("XMLTimeZone"))
                    {
                        // An element is kept only if it has a non-empty name and decoded data;
                        // otherwise it is silently dropped.
                        if (        name != null
                                &&  name.length() > 0
                                &&  tzData != null
                           )
                        {
                            // A repeated name overwrites the earlier entry, so the last element
                            // with that name wins.
                            zones.put(name, tzData );
                        }
                        // Cleared so values do not leak into a following element that lacks them.
                        name = null;
                        tzData = null;
                    }
                }
            }
        }
        catch (RuntimeException e)
        {
            // Only runtime failures are wrapped here. The IOException from the hex step, and I/O
            // errors raised by parser.next, pass through unchanged.
            throw new IOException("internal xml parsing error", e);
        }
        catch (XmlPullParserException e)
        {
            // Malformed XML is reported as IOException, with the parser exception as the cause.
            throw new IOException("malformed xml", e);
        }
        finally
        {
            // Closes the parser on success and on every failure path once it has been obtained.
            parser.close();
        }
    }

    @Override
    public final ZoneRule find(String id)
    {
        if (id == null) throw new IllegalArgumentException("'null' argument");
        if (id.length() == 0) throw new IllegalArgumentException("argument has an invalid length");

        // Lookup is exact and case-sensitive on the stored name; an unknown id gives null rather
        // than an exception.
        final ByteString mine = zones.get(id);
        if(mine == null) return null;
        // Each call builds a fresh ZoneRule from the stored bytes.
        return new ZoneRule(mine);
    }
}
