package certmodel;

/**
 * One event log entry.
 */
public interface CertificateEntry {

    /** Extra description. */
    String getDescription();

    /** User info. */
    String getLabel();

    /** List code. */
    int getCategory();

    /** Event code. */
    int getCode();

    /** Battery level. */
    int getIndex();

    /** Timestamp. */
    long getExtra();
}
