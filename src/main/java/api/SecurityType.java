/*
 * Lists the security types: open (NONE), WPA with a pre-shared key, and WPA2 with a pre-shared
 * key.
 */
package api;

public enum SecurityType {
  NONE,
  WPA_PSK,
  WPA2_PSK
}
