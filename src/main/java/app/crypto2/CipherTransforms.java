package app.crypto2;

/**
 * Builds JCA transformation names ("algorithm/mode/padding").
 */
public final class CipherTransforms {

    private CipherTransforms() {}

    public static String transformation(final String algorithm, final String mode, final String padding) {
        if (algorithm == null) throw new IllegalArgumentException("'null' argument");
        if (mode == null) throw new IllegalArgumentException("'null' argument");
        if (padding == null) throw new IllegalArgumentException("'null' argument");
        return algorithm + "/" + mode + "/" + padding;
    }
}
