package handlers;

/**
 * Stands in for ML Kit's RemoteModelManagerInterface: manages the downloads of one kind of remote
 * model. The registry only keeps handlers by model class, so no operation is called yet.
 */
public interface ModelHandler<T> {
}
