/*
 * Two-way lookup between native TemplateType and public TemplateFormat. It is built once from a
 * single forward table and its inversion, so both directions stay consistent. Unmapped native
 * types convert to UNKNOWN, and unmapped formats map to null.
 */
package fingerprint.codec;

import app.protocol.template.TemplateType;
import fingerprint.TemplateFormat;
import app.wrapper.EnumConverter;
import app.wrapper.EnumMapper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class TemplateTypeMapper implements EnumMapper, EnumConverter {

    private final Map<TemplateFormat, TemplateType> typeToNative;
    private final Map<TemplateType, TemplateFormat> nativeToType;

    TemplateTypeMapper() {
        // The format count only sizes the maps; the table itself holds five pairs.
        int max = TemplateFormat.values().length;
        Map<TemplateType, TemplateFormat> hashMap = new HashMap<>(max);
        // Adding a mapping takes one put here, because the reverse map is derived from this table.
        hashMap.put(TemplateType.THREE, TemplateFormat.ANSI_378);
        hashMap.put(TemplateType.ONE, TemplateFormat.ISO_19794_2_500B);
        hashMap.put(TemplateType.TWO, TemplateFormat.ISO_19794_2_600B);
        hashMap.put(TemplateType.FOUR, TemplateFormat.ISO_19794_2_VAR);
        hashMap.put(TemplateType.ZERO, TemplateFormat.UNION);
        Map<TemplateFormat, TemplateType> converted = new HashMap<>(max);
        // The inversion relies on each format appearing once; a repeated format would keep only
        // one of its native keys.
        for (Map.Entry<TemplateType, TemplateFormat> entry : hashMap.entrySet()) {
            converted.put(entry.getValue(), entry.getKey());
        }
        // Both directions are read-only after construction.
        this.typeToNative = Collections.unmodifiableMap(converted);
        this.nativeToType = Collections.unmodifiableMap(hashMap);
    }

    // EnumConverter
    @Override
    public final Enum convert(Object templateType) {
        if (templateType == null) {
            return null;
        }
        // A non-TemplateType argument throws ClassCastException.
        return toTemplateType((TemplateType) templateType);
    }

    // EnumMapper
    @Override
    public final Object map(Enum templateType) {
        if (templateType == null) {
            return null;
        }
        // For example ISO_19794_2_600B gives TWO, while UNKNOWN gives null, which
        // Builder.withFormat rejects.
        return typeToNative.get((TemplateFormat) templateType);
    }

    public final TemplateFormat toTemplateType(TemplateType other) {
        if (other == null) {
            return null;
        }
        TemplateFormat type = nativeToType.get(other);
        // For example THREE gives ANSI_378, and any native type missing from the table gives
        // UNKNOWN rather than null.
        return type != null ? type : TemplateFormat.UNKNOWN;
    }
}
