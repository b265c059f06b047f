package app.state2;

import app.sbt.SessionOpener;

/**
 * State holder that is also a {@link SessionOpener}.
 *
 * @param <S> type parameter passed on to {@link SessionOpener}
 */
public interface StateHolder<S> extends SessionOpener<S> { }
