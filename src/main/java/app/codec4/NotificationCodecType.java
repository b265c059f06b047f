/*
 * Declares no members of its own beyond Decoder. All three notification codecs implement it.
 */
package app.codec4;

import app.codec9.Decoder;
import messages.Record;
import messages.UserNotification;

public interface NotificationCodecType
        extends Decoder
{
}
