/*
 * Adapts an InfoElement to the CertificateEntry interface by holding it and forwarding each getter
 * to it. The category, code and extra wrappers are turned into their raw int or long values.
 * Equality and hashing go through the wrapped element, so two adapters match exactly when their
 * elements match.
 */
package certificates;

import app.wifi.element.InfoElement;

import certmodel.CertificateEntry;

final class Certificate implements CertificateEntry {
    private final InfoElement wrappedCertificate;

    Certificate(InfoElement wrappedCertificate) {
        // Rejecting null here lets every getter, equals and hashCode use the field without further
        // checks.
        if (wrappedCertificate == null)
            throw new IllegalArgumentException("'null' argument");
        this.wrappedCertificate = wrappedCertificate;
    }

    @Override
    public final String getDescription() {
        return wrappedCertificate.getDescription();
    }

    @Override
    public final String getLabel() {
        return wrappedCertificate.getLabel();
    }

    @Override
    public final int getCategory() {
        return wrappedCertificate.getCategory().getValue();
    }

    @Override
    public final int getCode() {
        return wrappedCertificate.getCode().getValue();
    }

    @Override
    public final int getIndex() {
        return wrappedCertificate.getIndex();
    }

    @Override
    public final long getExtra() {
        return wrappedCertificate.getExtra().getValue();
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof Certificate) {
            final Certificate certificate = (Certificate) object;
            return wrappedCertificate.equals(certificate.wrappedCertificate);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return wrappedCertificate.hashCode();
    }
}
