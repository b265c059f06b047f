/*
 * Declares read access to a capture's image, indexed labels, per-index X and Y values, count and
 * format, plus a builder whose setters return the builder for chaining.
 */
package fingerprint;

public interface FingerprintCapture {

    FingerprintImage getImage();
    String getLabel(int index);
    int getCount();

    int getX(int index);
    int getY(int index);

    TemplateFormat getFormat();

    interface Builder {
        FingerprintCapture build();

        FingerprintCapture.Builder withTemplate(int index, String data, int length);
        FingerprintCapture.Builder withFormat(TemplateFormat format);
    }
}
