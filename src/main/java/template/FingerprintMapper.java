package template;

import fingerprint.FingerprintImage;

import java.util.HashMap;

/**
 * What a user record tells of its fingerprint templates: their type, size and quality, not the
 * template data.
 */
public class FingerprintMapper {

    private FingerprintImage source;

    public FingerprintMapper(FingerprintImage source) {
        this.source = source;
    }

    public HashMap<String, Object> toMap() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("templateType", "ArgoSdkFpTemplateType." + source.getFormat().name());
        data.put("templateCount", source.getCount());
        for (int i = 0; i < source.getCount(); i++) {
            data.put("templateSize_" + i, source.getX(i));
            data.put("templateQuality_" + i, source.getY(i));
        }
        return data;
    }
}
