/*
 * Lists template formats: a union value, ISO and ANSI variants, and unknown.
 */
package fingerprint;

public enum TemplateFormat {
    UNION,

    ISO_19794_2_500B,
    ISO_19794_2_600B,

    ANSI_378,

    ISO_19794_2_VAR,

    UNKNOWN
}
