/*
 * Receives callbacks for a message type, a numeric code, a TransactionId and a SequenceNumber.
 */
package app.protocol;

import protocol3.MessageType;
import protocol3.SequenceNumber;
import protocol3.TransactionId;

public interface CommandSink {

    void onResponse(MessageType type);

    void onCode(int code);

    void onFrame(TransactionId encoded);

    void onFault(SequenceNumber encoded);

}
