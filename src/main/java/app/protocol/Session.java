package app.protocol;

import codec.errors.ValidationException;
import protocol3.PairedPacket;

/**
 * A command sink that also supplies the request and accepts a status code.
 */
public interface Session extends CommandSink {

    PairedPacket getRequest() throws ValidationException;

    void setStatus(int code);

}
