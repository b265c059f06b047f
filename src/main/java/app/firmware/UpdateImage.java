/*
 * An update image that gives its signature bytes, its paths and its ImagePart.
 */
package app.firmware;

import codec.bytes.ByteString;

public interface UpdateImage {
	ByteString getSignature();
	String[] getPaths();
	ImagePart getPart();
}
