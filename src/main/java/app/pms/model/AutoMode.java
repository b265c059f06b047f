package app.pms.model;

/**
 * How a passage-mode schedule switches on; the constant names are the ones the Flutter side
 * sends (after its enum-type prefix).
 */
public enum AutoMode {
    MANUAL,
    AUTO,
    FIRST_PERSON_IN
}
