/*
 * Binds a class ID to a settings source. Construction fails with IllegalArgumentException if
 * either argument is null, or if ArrayEquality.arrayElementsEqual rejects the class ID against the
 * source's getLayout(). Both fields are final, so a pair that was built has passed that check.
 */
package app.ec;

import app.reflect.ReflectiveBase;

import app.settings2.SettingsSource;

import app.util.ArrayEquality;

import tlv.primitives.ByteValue;

public final class EcCodecPair extends ReflectiveBase {

    private final ByteValue classId;
    private final SettingsSource codec;

    public EcCodecPair(ByteValue classId, SettingsSource codec) {
        if (classId == null) throw new IllegalArgumentException("'null' argument");
        if (codec == null) throw new IllegalArgumentException("'null' argument");
        boolean correct = ArrayEquality.arrayElementsEqual(classId, codec.getLayout());
        if (!correct) throw new IllegalArgumentException("class ID <-> ec Codec mismatch");
        this.classId = classId;
        this.codec = codec;
    }

    public final SettingsSource getCodec() {
        return codec;
    }

    public final ByteValue getClassId() {
        return classId;
    }

}
