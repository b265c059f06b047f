/*
 * RecordCodec entry point for fingerprint types. It wraps protocol messages in this package's
 * implementation classes, unwraps them again, and hands out builders. All of these share one
 * TemplateTypeMapper for converting native template types. Each method that wraps a message
 * returns null for null input.
 */
package fingerprint.codec;

import app.protocol.template.Envelope;
import app.protocol.template.TemplateDataMessage;
import app.protocol.template.TemplateInfoMessage;
import app.sdk.codec.RecordCodec;
import fingerprint.FingerprintCapture;
import fingerprint.FingerprintImage;
import fingerprint.FingerprintTemplate;
import fingerprint.TemplateFormat;
import app.wrapper.Values;

public final class TemplateFactory implements RecordCodec {
    private final TemplateTypeMapper typeMapper = new TemplateTypeMapper();

    @Override
    public final FingerprintTemplate decodeRecord(Envelope record) {
        if (record == null) {
            return null;
        }
        // No checks are made here; CaptureResult reads the envelope's fields only when asked.
        return new CaptureResult(record);
    }

    @Override
    public final FingerprintImage encodeRecord(TemplateInfoMessage msg) {
        if (msg == null) {
            return null;
        }
        // A native type with no mapping becomes UNKNOWN, while a null native type becomes null and
        // makes the constructor throw.
        TemplateFormat templateType = this.typeMapper.toTemplateType(
            msg.getTemplateType());
        return new FingerprintImageImpl(msg, templateType);
    }

    @Override
    public final FingerprintCapture.Builder newRecordBuilder() {
        return new FingerprintCaptureImpl.Builder(this.typeMapper);
    }

    @Override
    public final FingerprintCapture parseRecord(TemplateDataMessage payload) {
        if (payload == null) {
            return null;
        }
        // Same conversion as in encodeRecord: unmapped types become UNKNOWN and a null type fails
        // in the constructor.
        TemplateFormat templateType = this.typeMapper.toTemplateType(
            payload.getTemplateType());
        return new FingerprintCaptureImpl(payload, templateType);
    }

    @Override
    public final TemplateDataMessage serializeRecord(FingerprintCapture record) {
        // The cast throws ClassCastException if the unwrapped value is not a TemplateDataMessage.
        return (TemplateDataMessage) Values.unwrap(record);
    }

    @Override
    public final TemplateInfoMessage toWire(FingerprintImage value) {
        return (TemplateInfoMessage) Values.unwrap(value);
    }
}
