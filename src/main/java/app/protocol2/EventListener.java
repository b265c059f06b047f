/*
 * Specializes SizedCodec to ChannelId values and adds no members of its own.
 */
package app.protocol2;

import app.codec9.SizedCodec;
import protocol3.ChannelId;

public interface EventListener extends SizedCodec<ChannelId> {
}
