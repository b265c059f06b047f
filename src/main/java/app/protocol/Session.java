package app.protocol;

import codec.errors.PointException;
import codec.errors.ValidationException;
import protocol3.PairedPacket;

/**
 * A command sink that also supplies the request and accepts a status code. An ERROR reply from
 * the peer arrives as PointException.
 */
public interface Session extends CommandSink {

    PairedPacket getRequest() throws ValidationException, PointException;

    void setStatus(int code);

}
