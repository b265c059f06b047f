/*
 * A three-part version, each part in 0 to 65535. The value 0xFFFF marks a part as unknown:
 * toString prints it as ??, and compareTo sorts it below every known value. Parts are compared in
 * order major, minor, patch, and the first difference decides.
 */
package app.model;

import app.reflect.ReflectiveBase;

public final class Version extends ReflectiveBase implements Comparable {

    private final int major;

    private final int minor;

    private final int patch;

    public Version(int major, int minor, int patch) {

        if ((major < 0) || (major > 65535))
            throw new IllegalArgumentException("argument out of range (UINT16)");

        if ((minor < 0) || (minor > 65535))
            throw new IllegalArgumentException("argument out of range (UINT16)");

        if ((patch < 0) || (patch > 65535))
            throw new IllegalArgumentException("argument out of range (UINT16)");

        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    @Override
    public final int compareTo(Object o) {

        // Any argument that is not a Version throws ClassCastException here. A null argument
        // passes the cast and sorts below this version.
        Version other = (Version) o;

        if (other == null)
            return 1;

        // Equal parts give 0. Otherwise this side is lower if the other part is known and this
        // part is unknown or smaller. So 0xFFFF vs 3 gives -1, 3 vs 0xFFFF gives 1, and 2 vs 5
        // gives -1.
        int majorCompared = (major == other.major) ? 0 : ((other.major != 0xFFFF) && ((major == 0xFFFF) || (major < other.major))) ? -1 : 1;

        if (majorCompared != 0)
            return majorCompared;

        int minorCompared = (minor == other.minor) ? 0 : ((other.minor != 0xFFFF) && ((minor == 0xFFFF) || (minor < other.minor))) ? -1 : 1;

        if (minorCompared != 0)
            return minorCompared;

        int patchCompared = (patch == other.patch) ? 0 : ((other.patch != 0xFFFF) && ((patch == 0xFFFF) || (patch < other.patch))) ? -1 : 1;

        return patchCompared;
    }

    @Override
    public final String toString() {

        // Version(1, 0xFFFF, 3) prints as v1.??.3.
        StringBuilder sb = new StringBuilder().append("v");

        if (major != 0xFFFF)
            sb.append(major);
        else
            sb.append("??");

        sb.append(".");

        if (minor != 0xFFFF)
            sb.append(minor);
        else
            sb.append("??");

        sb.append(".");

        if (patch != 0xFFFF)
            sb.append(patch);
        else
            sb.append("??");

        return sb.toString();
    }

    public final int getPatch() {
        return patch;
    }

    public final int getMajor() {
        return major;
    }

    public final int getMinor() {
        return minor;
    }
}
