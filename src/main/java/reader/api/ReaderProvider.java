/*
 * Supplies the ReaderDevice instance to its callers.
 */
package reader.api;

public interface ReaderProvider {

	// ++++ Interface ++++
	
	ReaderDevice getDevice();

}
