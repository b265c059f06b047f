package app.wrapper;

public interface EnumConverter<F, E extends Enum<E>> {

    E convert(F value);
}
