/*
 * Read-only FingerprintImage over a TemplateInfoMessage. It reports each entry's size as X and its
 * quality as Y, alongside the TemplateFormat, and takes the entries once from getInfos at
 * construction.
 */
package fingerprint.codec;

import app.protocol.template.TemplateInfo;
import app.protocol.template.TemplateInfoMessage;
import app.util.Preconditions;
import fingerprint.TemplateFormat;
import app.wrapper.OptionBase;

final class FingerprintImageImpl extends OptionBase<TemplateInfoMessage> implements
    fingerprint.FingerprintImage {

    private final TemplateFormat templateType;
    private final TemplateInfo[] minutiae;

    /**
     * A format is required; callers pass a null format when the native type was null, and then
     * construction fails here.
     */
    FingerprintImageImpl(TemplateInfoMessage value, TemplateFormat templateType) {
        super(value);
        if (templateType == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.templateType = templateType;
        this.minutiae = value.getInfos();
    }

    // FingerprintImage
    @Override
    public final int getX(int index) {
        Preconditions.checkRange(index, 0, this.minutiae.length - 1);
        // X is the entry's size; the index must lie between 0 and getCount() - 1.
        return this.minutiae[index].getSize();
    }

    @Override
    public final int getCount() {
        return this.minutiae.length;
    }

    @Override
    public final int getY(int index) {
        Preconditions.checkRange(index, 0, this.minutiae.length - 1);
        // Y is the entry's quality value, under the same index bounds as getX.
        return this.minutiae[index].getQuality().getValue();
    }

    @Override
    public final TemplateFormat getFormat() {
        return this.templateType;
    }
}
