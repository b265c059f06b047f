/*
 * Resolves a name to its ZoneRule through a single find method.
 */
package app.lookup;

import time.zone.ZoneRule;

public interface NameLookup {

	ZoneRule find(String name);
}
