/*
 * Read-only view of a credential blob, with its version and label.
 */
package app.callback;

import api.Blob;

public interface CredentialInfo {
	Blob getCredential();
	Integer getVersion();
	String getLabel();
}
