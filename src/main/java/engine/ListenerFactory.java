/*
 * Declares creation of a UriListener for a given credential.
 */
package engine;

import device.Credential;

public interface ListenerFactory {

    UriListener createListener(Credential token);
}
