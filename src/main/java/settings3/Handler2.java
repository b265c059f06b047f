package settings3;

import stack.error.InvalidResponseException;

/**
 * Checks a received frame before its payload is used.
 */
public interface Handler2 {

    void handle(SettingsPair frame) throws InvalidResponseException;
}
