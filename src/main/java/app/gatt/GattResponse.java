package app.gatt;

/**
 * What a link hands out for each direction: the keyed settings of its transport ("BTLE-GATT",
 * "SBT"), read by the session set up over it.
 */
public interface GattResponse {
}
