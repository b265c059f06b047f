/*
 * Enumerates capture outcomes: acquisition, touch or release prompts, and error kinds.
 */
package fingerprint;

public enum CaptureStatus {
    TEMPLATE_ACQUIRED,
    TOUCH_NEEDED,
    RELEASE_NEEDED,
    ERROR_NONE,
    ERROR_GENERIC,
    ERROR_SIMILAR,
    ERROR_QUALITY,
    ERROR_TIMEOUT,
    ERROR_ABORTED
}
