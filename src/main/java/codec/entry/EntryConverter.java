/*
 * Encoder contract that turns a KeyValue into a RawValue.
 */
package codec.entry;

import app.codec9.Encoder;

import dpvalue.KeyValue;
import dpvalue.RawValue;

public interface EntryConverter extends Encoder<KeyValue, RawValue> {
}
