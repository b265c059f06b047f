package app.wrapper;

/**
 * Base of the adapters that present a wire value as a model interface; Values.unwrap hands the
 * wire value back.
 */
public abstract class OptionBase<T> {

    protected final T model;

    protected OptionBase(T model) {
        this.model = model;
    }
}
