/*
 * Read-only FingerprintTemplate view over a decoded Envelope. Completeness and acquisition are
 * presence tests on its type and quality fields, and the type byte is translated into a
 * CaptureStatus.
 */
package fingerprint.codec;

import app.protocol.template.Envelope;
import app.protocol.template.Quality;
import tlv.primitives.UnsignedByte;
import fingerprint.CaptureStatus;
import fingerprint.FingerprintTemplate;
import app.wrapper.OptionBase;

final class CaptureResult extends OptionBase<Envelope> implements
    FingerprintTemplate {

    CaptureResult(Envelope acquire) {
        super(acquire);
    }

    // FingerprintTemplate
    @Override
    public final boolean isComplete() {
        // Complete only means a type byte is present, whatever its value.
        return model.hasType();
    }

    @Override
    public final boolean isAcquired() {
        return model.hasQuality();
    }

    @Override
    public final Integer getQualityScore() {
        Quality quality = model.getQuality();
        // Callers must accept a null score when getQuality returns null.
        return quality != null ? quality.getValue() : null;
    }

    @Override
    public final CaptureStatus getCaptureStatus() {
        UnsignedByte type = model.getType();
        if (type == null) {
            return null;
        }
        // 0x01 to 0x03 map to the acquisition states and 0x10 to 0x15 to the ERROR_ constants; for
        // example 0x13 yields ERROR_QUALITY. Any other byte, such as 0x04, returns null, just like
        // a missing type.
        switch (type.getValue()) {
            case 0x01:
                return CaptureStatus.TEMPLATE_ACQUIRED;
            case 0x02:
                return CaptureStatus.TOUCH_NEEDED;
            case 0x03:
                return CaptureStatus.RELEASE_NEEDED;
            case 0x10:
                return CaptureStatus.ERROR_NONE;
            case 0x11:
                return CaptureStatus.ERROR_GENERIC;
            case 0x12:
                return CaptureStatus.ERROR_SIMILAR;
            case 0x13:
                return CaptureStatus.ERROR_QUALITY;
            case 0x14:
                return CaptureStatus.ERROR_TIMEOUT;
            case 0x15:
                return CaptureStatus.ERROR_ABORTED;
            default:
                return null;
        }
    }
}
