/*
 * Exposes a device's network as a Named value, and its state through getSecurity as a
 * ConnectionState.
 */
package api;

public interface Device {

  Named getNetwork();
  ConnectionState getSecurity();
}
