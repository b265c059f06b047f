/*
 * Declares builders for data, error, acknowledgement and fin packets. Each returns a PairedPacket
 * and reports encoding failures as CodecCauseException.
 */
package protocol3;

import codec.bytes.ByteString;

import codec.error.CodecCauseException;

/**
 * Packet build interface.
 */
public interface PacketBuilder {

    PairedPacket createData(SequenceNumber sn, TransactionId ta, ByteString data) throws CodecCauseException;

    PairedPacket createError(SequenceNumber sn, int errorCode, ByteString data) throws CodecCauseException;

    PairedPacket createAck(SequenceNumber sn, TransactionId ta) throws CodecCauseException;

    /**
     * Unlike the other builders, fin takes neither a sequence number nor a transaction id.
     */
    PairedPacket createFin(ByteString data) throws CodecCauseException;
}
