/*
 * Declares conversions between fingerprint model types and template protocol messages. Images
 * convert to and from TemplateInfoMessage, captures convert to and from TemplateDataMessage, and
 * an Envelope converts to a FingerprintTemplate, with a capture builder as well.
 */
package app.sdk.codec;

import app.protocol.template.Envelope;
import app.protocol.template.TemplateDataMessage;
import app.protocol.template.TemplateInfoMessage;

import fingerprint.FingerprintCapture;
import fingerprint.FingerprintImage;
import fingerprint.FingerprintTemplate;

public interface RecordCodec {

  TemplateInfoMessage toWire(FingerprintImage image);

  FingerprintTemplate decodeRecord(Envelope envelope);

  FingerprintImage encodeRecord(TemplateInfoMessage message);

  TemplateDataMessage serializeRecord(FingerprintCapture capture);

  FingerprintCapture parseRecord(TemplateDataMessage message);

  FingerprintCapture.Builder newRecordBuilder();
}
