package app.transport2;

import protocol3.PairedPacket;
import protocol3.SequenceNumber;
import protocol3.TransactionId;

import handshake.PayloadFrame;
import handshake.SessionHandshakeFrame;

import codec.errors.ConfigurationException;
import codec.errors.HashException;
import codec.errors.IoFailureException;
import codec.errors.KeyDerivationException;
import codec.errors.PointException;
import codec.errors.ValidationException;

/**
 * send builds a PairedPacket from a sequence number and transaction id. receive and query both
 * return a SessionHandshakeFrame; a peer that stays silent ends them with ConfigurationException.
 */
public interface Session {

    PairedPacket send(SequenceNumber seq, TransactionId id) throws ValidationException, IoFailureException, PointException, KeyDerivationException;

    SessionHandshakeFrame receive(SessionHandshakeFrame frame) throws HashException, ValidationException, IoFailureException, PointException, KeyDerivationException, ConfigurationException;

    SessionHandshakeFrame query(PayloadFrame frame) throws HashException, ValidationException, IoFailureException, PointException, KeyDerivationException, ConfigurationException;
}
