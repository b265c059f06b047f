package fingerprintmap;

import fingerprint.FingerprintCapture;

import java.util.HashMap;

/**
 * A user's fingerprint templates in the shape app.template.TemplateConverter reads, so Dart can
 * hand them back unchanged.
 */
public class FingerprintCaptureMapper {

    private FingerprintCapture source;

    public FingerprintCaptureMapper(FingerprintCapture source) {
        this.source = source;
    }

    public HashMap<String, Object> toMap() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("templateType", "ArgoSdkFpTemplateType." + source.getFormat().name());
        data.put("templateCount", source.getCount());
        for (int i = 0; i < source.getCount(); i++) {
            data.put("templateQuality_" + i, source.getY(i));
            data.put("templateDataAsHexString_" + i, source.getLabel(i));
        }
        return data;
    }
}
