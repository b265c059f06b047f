/*
 * Wraps a FrameHeader as Connectable, reporting it connected when the header has an offset, and
 * keeps the fingerprint level that ApiFactory derived from the header payload, which may be null.
 */
package app.convert;

import device.Connectable;
import device.FingerprintLevel;
import frame.FrameHeader;
import app.wrapper.OptionBase;

final class ParamsWrapper extends OptionBase<FrameHeader> implements Connectable {

    private final FingerprintLevel keyId;

    ParamsWrapper(FrameHeader header, FingerprintLevel keyId) {
        super(header);
        this.keyId = keyId;
    }

    @Override
    public final boolean isConnected() {
        return this.model.hasOffset();
    }
}
