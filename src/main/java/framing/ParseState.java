/*
 * Five states a frame parser can be in, from no data to end.
 */
package framing;

public enum ParseState {
    NO_DATA,
    RECV,
    RECV_ESC,
    RECV_ERR_ESC,
    END,
}
