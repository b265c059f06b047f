/*
 * The kinds of image part that an ImagePart can report.
 */
package app.firmware;

public enum ImageType {
	BIC,
	BIN,
	IFB,
	NRF_DFU
}
