package app.template;

import app.holder2.ClientHolder;
import fingerprint.FingerprintCapture;
import fingerprint.TemplateFormat;

import java.util.HashMap;

/**
 * Builds a fingerprint capture from a flat argument map: the format comes from "templateType", and
 * there is one quality and hex-data pair per index.
 */
public class TemplateConverter {

    public FingerprintCapture buildTemplate(HashMap<String, Object> args) {
        // The enum-style prefix is stripped so that valueOf sees the bare constant name. An
        // unknown name makes valueOf throw IllegalArgumentException.
        String templateTypeStr = args.get("templateType").toString().replace("ArgoSdkFpTemplateType.", "");
        // The value must be a boxed Integer. A missing key fails on unboxing, and another type
        // fails on the cast.
        int templateCount = (int) args.get("templateCount");

        var fc = ClientHolder.getInstance().getSettingsStore().newScheduleBuilder();
        fc.withFormat(TemplateFormat.valueOf(templateTypeStr));

        // Reads keys "templateQuality_0" and "templateDataAsHexString_0" up to index templateCount
        // - 1. A count of zero adds no templates.
        for (int i = 0; i < templateCount; i++) {
            int templateQuality = (int) args.get("templateQuality_" + i);
            fc.withTemplate(i, args.get("templateDataAsHexString_" + i).toString(), templateQuality);
        }

        return fc.build();
    }

}
