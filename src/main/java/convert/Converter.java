package convert;

/**
 * The interface defines a conversion operation, converting from
 * type {@code F} to type {@code T}.
 *
 * @param <F> the input type
 * @param <T> the output type
 */
public interface Converter<F,T> {
    T convert(F source);

    /**
     * Redeclared only as a contract; implementations keep Object.equals unless they override it.
     */
    @Override
    boolean equals(Object o);
}
