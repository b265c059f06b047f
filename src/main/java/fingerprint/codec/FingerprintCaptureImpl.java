/*
 * Wraps a TemplateDataMessage, whose views pair template bytes with a quality, together with its
 * TemplateFormat. The nested Builder adds views by index, records which indices were filled, and
 * on build requires a format and forbids index 1 without index 0. getImage derives a
 * FingerprintImageImpl by converting each view to an info entry; this is the image that
 * ArgoUserMapper attaches as a policy. The indexed getters check bounds against the views array
 * taken once at construction.
 */
package fingerprint.codec;

import app.hex.HexUtils;
import app.protocol.template.TemplateData;
import app.protocol.template.TemplateDataMessage;
import app.protocol.template.TemplateId;
import app.protocol.template.TemplateInfoMessage;
import app.protocol.template.TemplateType;
import app.protocol.template.Quality;
import app.util.Preconditions;
import codec.bytes.ByteString;
import fingerprint.FingerprintCapture;
import fingerprint.TemplateFormat;
import app.wrapper.EnumMapper;
import app.wrapper.OptionBase;

final class FingerprintCaptureImpl extends OptionBase<TemplateDataMessage> implements
    FingerprintCapture {

    private final TemplateFormat templateType;
    /**
     * Snapshot of the message's details taken at construction; every indexed getter reads from
     * this array.
     */
    private final TemplateData[] views;

    FingerprintCaptureImpl(TemplateDataMessage value, TemplateFormat templateType) {
        super(value);
        if (templateType == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.templateType = templateType;
        this.views = value.getDetails();
    }

    @Override
    public final fingerprint.FingerprintImage getImage() {
        // The image keeps the message's native template type and gets one info entry per view, in
        // view order.
        TemplateInfoMessage.Builder b = new TemplateInfoMessage.Builder().setTemplateType(
            this.model.getTemplateType());
        for (TemplateData view : this.views) {
            b.addInfo(view.toInfo());
        }
        return new FingerprintImageImpl(b.build(), templateType);
    }

    @Override
    public final String getLabel(int index) {
        // The label is the view's bytes rendered as compact hex; the index is range-checked inside
        // getViewBytes.
        return HexUtils.toCompactHex(getViewBytes(index));
    }

    @Override
    public final int getCount() {
        return this.views.length;
    }

    @Override
    public final int getX(int index) {
        // Valid indexes run from 0 to getCount() - 1.
        Preconditions.checkRange(index, 0, this.views.length - 1);
        // X is the byte length of the view's data, so a 250-byte template gives 250.
        return this.views[index].getData().length();
    }

    @Override
    public final int getY(int index) {
        Preconditions.checkRange(index, 0, this.views.length - 1);
        // Y is the view's quality value as stored when the view was added.
        return this.views[index].getQuality().getValue();
    }

    @Override
    public final TemplateFormat getFormat() {
        return templateType;
    }

    public final byte[] getViewBytes(int index) {
        Preconditions.checkRange(index, 0, this.views.length - 1);
        return this.views[index].getData().toArray();
    }

    static final class Builder implements
        FingerprintCapture.Builder {

        /**
         * Index 0 maps to ID_1 and index 1 to ID_2; the array's length of 2 also bounds viewIndex
         * and sizes viewSet.
         */
        private static final TemplateId[] templateIds = {
            TemplateId.ID_1, TemplateId.ID_2
        };

        /**
         * Records which indices were filled; only build's ordering check reads it.
         */
        private final boolean[] viewSet = new boolean[templateIds.length];
        private final TemplateDataMessage.Builder templateBuilder;
        private final EnumMapper<TemplateType, TemplateFormat> typeMapper;

        private TemplateFormat templateType;

        Builder(EnumMapper<TemplateType, TemplateFormat> typeMapper) {
            this.templateBuilder = new TemplateDataMessage.Builder();
            this.templateType = null;
            if (typeMapper == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            this.typeMapper = typeMapper;
        }

        @Override
        public final FingerprintCapture build() {
            if (this.templateType == null) {
                throw new IllegalStateException("'templateType' not set");
            }
            // A capture may hold view 0 alone or both views, but never view 1 alone.
            if (this.viewSet[1] && !this.viewSet[0]) {
                throw new IllegalStateException(
                    "'templateData' set for index 1, but not for index 0");
            }
            TemplateDataMessage body = templateBuilder.build();
            return new FingerprintCaptureImpl(body, templateType);
        }

        @Override
        public final FingerprintCapture.Builder withTemplate(int viewIndex, String hexString,
            int quality) {
            if (hexString == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            // A null result from sanitize is reported the same way as a null input.
            String hex = HexUtils.sanitize(hexString);
            if (hex == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            return addViewData(
                viewIndex,
                HexUtils.parseHex(hex, hex.length() / 2),
                quality
            );
        }

        @Override
        public final FingerprintCapture.Builder withFormat(TemplateFormat templateType) {
            if (templateType == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            // Only formats the mapper knows are accepted; with TemplateTypeMapper, UNKNOWN has no
            // native type and is rejected here.
            TemplateType other = this.typeMapper.map(templateType);
            if (other == null) {
                throw new IllegalArgumentException(
                    "unsupported value: " + templateType);
            }
            // The public format and the native type are set together, and a later call overwrites
            // both.
            this.templateType = templateType;
            this.templateBuilder.setTemplateType(other);
            return this;
        }

        public final FingerprintCapture.Builder addViewData(
            int viewIndex, byte[] viewData, int qualityScore) {
            // viewIndex must be 0 or 1, the only slots in templateIds.
            Preconditions.checkRange(viewIndex, 0, templateIds.length - 1);
            if (viewData == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            Quality quality = new Quality(qualityScore);
            TemplateId templateId = templateIds[viewIndex];
            TemplateData view = new TemplateData(
                templateId,
                quality,
                ByteString.copyOf(viewData)
            );
            this.templateBuilder.addDetails(view);
            // Marking the slot is what lets build enforce that index 0 is filled before index 1
            // counts.
            this.viewSet[viewIndex] = true;
            return this;
        }
    }
}
