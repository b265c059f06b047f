package v4;

import io.flutter.plugin.common.EventChannel;

/**
 * Holds the sink of the deep-link event stream while Dart listens.
 */
public class ListenerHolder implements EventChannel.StreamHandler {
	public EventChannel.EventSink sink;

	@Override
	public void onListen(Object option, EventChannel.EventSink ref) {
		sink = ref;
	}

	@Override
	public void onCancel(Object option) {
		sink = null;
	}
}
