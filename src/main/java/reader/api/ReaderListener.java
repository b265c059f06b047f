package reader.api;

/**
 * Callbacks for the open, close and per-request events of a reader.
 */
public interface ReaderListener {

	// ++++ Interface ++++
	
	void onOpen();
	void onClose();
	void onEvent(ControlRequest command);
	
}
