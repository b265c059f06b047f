package device;

/**
 * Enumeration describes available security levels of device which supports fingerprints.
 */
public enum FingerprintLevel {
    FL_0(0),
    FL_1(1),
    FL_2(2),
    FL_3(3),
    FL_4(4),
    FL_5(5),
    FL_6(6),
    FL_7(7);

    private final int value;

    /**
     * Each value matches its ordinal here, but getLevelValue does not depend on declaration order.
     */
    FingerprintLevel(int level) {
        this.value = level;
    }

    /**
     * Returns integer representation of given fingerprint security level
     * @return integer representation of given fingerprint security level
     */
    public final int getLevelValue() {
        return value;
    }
}
