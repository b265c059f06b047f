/*
 * Reads device details from text lines copied at construction. The firmware value is taken from
 * the first line starting with "firmware" that has a complete quoted section. The type code comes
 * from bracketed "key: value" properties, which are parsed on the first getTypeCode call into a
 * map kept for later calls. Lines that fail to parse are skipped, and both getters return null
 * when nothing usable is found.
 */
package app.device2;

import app.util.Preconditions;
import java.util.HashMap;
import java.util.Map;
import remote.Endpoint;
import values.Uint8;

public final class DeviceInfoParser implements Endpoint {


    /**
     * Filled on the first getTypeCode call; parsed keeps later calls from scanning the lines
     * again.
     */
    private final Map<String,String> properties = new HashMap<>();
    private final String[] lines;
    private boolean parsed = false;


    public DeviceInfoParser(final String[] lines) {
        Preconditions.checkNoNullElements(lines);
        // The array is copied, so later changes to the caller's array do not affect parsing.
        this.lines = lines.clone();
    }


    /**
     * For firmware 'v1.2' this returns v1.2. A line with only an opening quote is skipped and the
     * search goes on; the prefix check is case-sensitive.
     */
    @Override
    public final String getFirmware() {
        for (final String line : this.lines) {
            try {
                if (line.startsWith("firmware")) {
                    int i = line.indexOf('\'');
                    if (i < 0) {
                        continue;
                    }
                    ++i;
                    final int j = line.indexOf('\'', i);
                    if (j >= 0) {
                        return line.substring(i, j);
                    }
                }
            } catch (final RuntimeException e) {
                // ignore
            }
        }
        return null;
    }


    /**
     * For the line [T: 0x1A] the key T maps to 0x1A; removing 0x leaves 1A, which parses as hex
     * 26. If ']' comes before '[', substring throws and the line is skipped.
     */
    @Override
    public final Uint8 getTypeCode() {
        // parse properties:
        if (! this.parsed) {
            for (final String line : this.lines) {
                try {
                    int i = line.indexOf('[');
                    if (i < 0) {
                        continue;
                    }
                    final int j = line.indexOf(']');
                    if (j < 0) {
                        continue;
                    }
                    ++i;
                    final String str = line.substring(i, j);
                    i = str.indexOf(':');
                    if (i < 0) {
                        continue;
                    }
                    final String key = str.substring(0, i).trim();
                    ++i;
                    final String value = str.substring(i, str.length()).trim();
                    // HashMap.put overwrites, so when a key repeats, the last line with that key
                    // wins.
                    this.properties.put(key, value);
                } catch (final RuntimeException e) {
                    // ignore
                }
            }
            this.parsed = true;
        }
        // read type:
        final String value = this.properties.get("T");
        if (value == null) {
            return null;
        }
        try {
            // Parsing failures, and any unchecked exception from the Uint8 constructor, yield
            // null.
            final int number = Integer.parseInt(value.replaceAll("0x", ""), 16);
            return new Uint8(number);

        } catch (final RuntimeException e) {
            return null; // ignore
        }
    }

}
