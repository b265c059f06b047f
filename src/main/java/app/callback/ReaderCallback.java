/*
 * Lifecycle hooks for start and stop, plus a setter that receives a CredentialInfo.
 */
package app.callback;

public interface ReaderCallback {
	void onStart();

	void onStop();

	void setListener(CredentialInfo info);
}
