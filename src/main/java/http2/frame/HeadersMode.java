package http2.frame;

/**
 * The frame a header block arrived in; continuations keep the mode of the block they extend.
 */
public enum HeadersMode {
  SPDY_SYN_STREAM,
  SPDY_REPLY,
  SPDY_HEADERS,
  HTTP_20_HEADERS
}
