/*
 * Builds a CertificateList response from an array of InfoElements by wrapping each element in a
 * Certificate, and passes the version and full flag through unchanged.
 */
package certificates;

import app.wifi.element.InfoElement;

import certmodel.CertificateEntry;
import app.frame.FrameResponse;

import sampling.Sampler;

public final class CertificateConverter implements Sampler {

    public CertificateConverter() {
    }

    @Override
    public final FrameResponse create(int version, boolean full, InfoElement[] elements) {
        final int count;
        final CertificateEntry[] collection;
        // A null array and an empty array both give an empty list instead of failing.
        if (elements == null) {
            collection = new CertificateEntry[0];
            return new CertificateList(version, full, collection);

        }
        count = elements.length;
        if (count == 0) {
            collection = new CertificateEntry[0];
            return new CertificateList(version, full, collection);

        }
        collection = new CertificateEntry[count];
        for (int i = 0; i < count; i++) {
            final InfoElement entry = elements[i];
            // Null slots stay null, so the output keeps the input's length and positions; for
            // example, [a, null] becomes [Certificate(a), null].
            collection[i] = (entry == null) ? null : new Certificate(entry);
        }
        return new CertificateList(version, full, collection);
    }
}
