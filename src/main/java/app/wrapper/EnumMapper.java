package app.wrapper;

public interface EnumMapper<T, E extends Enum<E>> {

    T map(E value);
}
