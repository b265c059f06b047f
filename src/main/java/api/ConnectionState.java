/*
 * Lists ten connection states, from scanning and authenticating through the handshakes to
 * completed, plus UNKNOWN.
 */
package api;

public enum ConnectionState {

  AUTHENTICATING,
  ASSOCIATING,
  ASSOCIATED,
  COMPLETED,
  DISCONNECTED,
  INACTIVE,
  SCANNING,
  FOUR_WAY_HANDSHAKE,
  GROUP_HANDSHAKE,
  UNKNOWN;
}
