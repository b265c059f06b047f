package widget;

/**
 * What the widget shows while it opens its lock.
 */
public enum WidgetState {
    IDLE,
    OPENING,
    OPENED,
    FAILED
}
