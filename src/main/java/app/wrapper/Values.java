package app.wrapper;

public final class Values {

    private Values() {
    }

    /**
     * Null stays null; anything not made by an adapter throws ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public static <T> T unwrap(Object adapter) {
        return adapter == null ? null : (T) ((OptionBase<?>) adapter).model;
    }
}
