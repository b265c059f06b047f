package app.ref;

import io.flutter.plugin.common.EventChannel;

public class ReferenceSlotF implements EventChannel.StreamHandler {
	public EventChannel.EventSink reference;

	/**
	 * Construct an instance of this type
	 */
	public ReferenceSlotF() {
		reference = null;
	}

	/*
	 * (non-Javadoc)
	 * @see EventChannel.StreamHandler#onListen(Object, EventChannel.EventSink)
	 */
	@Override
	public void onListen(Object option, EventChannel.EventSink ref) {
		reference = ref;
	}

	/*
	 * (non-Javadoc)
	 * @see EventChannel.StreamHandler#onCancel(Object)
	 */
	@Override
	public void onCancel(Object option) {
		reference = null;
	}
}
