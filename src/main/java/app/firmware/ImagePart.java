/*
 * An image part that reports its FirmwareVersion and ImageType and can be ordered.
 */
package app.firmware;

import device.FirmwareVersion;

public interface ImagePart extends Comparable<ImagePart> {
	FirmwareVersion getFile();
	ImageType getType();
}
