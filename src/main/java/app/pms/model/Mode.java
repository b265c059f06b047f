package app.pms.model;

/**
 * How a passage-mode schedule switches off; the lock supports automatic switching only.
 */
public enum Mode {
    AUTO
}
