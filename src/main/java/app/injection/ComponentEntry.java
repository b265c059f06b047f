package app.injection;

/**
 * A component's name and version; equal pairs are one entry in a set.
 */
public final class ComponentEntry {

    private final String name;
    private final String version;

    private ComponentEntry(String name, String version) {
        if (name == null || version == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.name = name;
        this.version = version;
    }

    public static ComponentEntry create(String name, String version) {
        return new ComponentEntry(name, version);
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ComponentEntry)) {
            return false;
        }
        ComponentEntry other = (ComponentEntry) o;
        return name.equals(other.name) && version.equals(other.version);
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + version.hashCode();
    }

}
