package codec.entry;

import app.codec9.Decoder;

import dpvalue.Group;
import dpvalue.Record;

/**
 * Parameterised on Group and Record; EntryListCodec implements it.
 */
public interface EntryListConverter extends Decoder {
}
