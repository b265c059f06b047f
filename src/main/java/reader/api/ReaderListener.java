package reader.api;

/**
 * Callbacks for the start and the stop of a reader's scan and for each device it reports.
 */
public interface ReaderListener {

	// ++++ Interface ++++
	
	void onStop();
	void onStart();
	void onEvent(ControlRequest command);
	
}
