/*
 * NameLookup that rejects a null or empty id with IllegalArgumentException and otherwise always
 * returns null, so no zone is ever found.
 */
package app.timezone;

import app.lookup.NameLookup;

import time.zone.ZoneRule;

public final class NullZoneSource implements NameLookup
{
    @Override
    public final ZoneRule find(String id)
    {
        if (id == null) throw new IllegalArgumentException("'null' argument");
        if (id.length() == 0) throw new IllegalArgumentException("argument has an invalid length");
        return null;
    }

}
