package app.frame;

import certmodel.CertificateEntry;

import java.util.List;

/**
 * One page of the device's event log: the entries read, the index the page starts at and whether
 * the device holds more.
 */
public interface FrameResponse {

    List<CertificateEntry> getCertificates();

    /** True when more entries are available. */
    boolean isFull();

    /** Start index of the page. */
    int getVersion();

    int size();
}
