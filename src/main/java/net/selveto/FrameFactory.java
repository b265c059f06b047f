/*
 * Supplies a message encoder and builds a decoder Descriptor from a header.
 */
package net.selveto;

import codec.bytes.ByteString;

import messages.Descriptor;
import messages.Factory;

public interface FrameFactory {

    Factory getEncoder();

    Descriptor createDecoder(ByteString header);
}
