package widget;

/**
 * How the app should open a lock the widget could not open by itself: the openType of the
 * widget link.
 */
public enum WidgetOpenType {
    PIN
}
