/*
 * Turns one PairedPacket request into a SessionPacket; it may fail with validation, I/O or key
 * derivation errors.
 */
package app.protocol;

import codec.errors.IoFailureException;
import codec.errors.KeyDerivationException;
import codec.errors.ValidationException;
import protocol3.PairedPacket;
import protocol3.SessionPacket;

public interface Processor {

    SessionPacket process(PairedPacket request) throws ValidationException, IoFailureException, KeyDerivationException;

}
