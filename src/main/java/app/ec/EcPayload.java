package app.ec;

/**
 * Side of an error-code call that carries no data; its codec is left null.
 */
public final class EcPayload {

    public static final EcPayload EMPTY = new EcPayload();

    private EcPayload() {
    }
}
