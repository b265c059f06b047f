/*
 * Immutable FrameResponse holding a version, a full flag and a read-only list of certificate
 * entries whose size it reports.
 */
package certificates;

import certmodel.CertificateEntry;
import app.frame.FrameResponse;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class CertificateList implements FrameResponse {
    private final boolean full;

    private final int version;

    private final List<CertificateEntry> certificates;

    CertificateList(int version, boolean full, CertificateEntry[] collection) {
        this.full = full;
        this.version = version;
        // The unmodifiable wrapper stops callers of getCertificates from changing the list through
        // it. Null elements of the array are kept as they are.
        this.certificates = Collections.unmodifiableList(Arrays.asList(collection));
    }

    @Override
    public final List<CertificateEntry> getCertificates() {
        return certificates;
    }

    @Override
    public final boolean isFull() {
        return full;
    }

    @Override
    public final int getVersion() {
        return version;
    }

    @Override
    public final int size() {
        return certificates.size();
    }
}
