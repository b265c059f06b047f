package http2.frame;

/**
 * HTTP/2 settings of one peer, as a SETTINGS frame carries them. The frame interfaces only pass
 * it along; no reader or writer of its values is built here yet.
 */
public final class Settings {
}
