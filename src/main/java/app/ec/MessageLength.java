/*
 * Four length categories; their ordinals follow the declared order, SHORT first.
 */
package app.ec;

public enum MessageLength {

    SHORT,

    NORMAL,

    LONG,

    VERY_LONG

}
