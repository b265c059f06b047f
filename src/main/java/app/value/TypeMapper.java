/*
 * Translates in both directions between ValueType and the wire Type2. The constructor fills a
 * fixed forward table once. It then derives a reverse table keyed by each Type2's integer code, so
 * the two always agree. The map and convert methods take untyped Enum and Object arguments and
 * cast them, while fromType is the typed form of convert. Nulls and values missing from the table
 * yield null.
 */
package app.value;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import dpvalue.Type2;
import item.schema.ValueType;
import app.wrapper.EnumConverter;
import app.wrapper.EnumMapper;

final class TypeMapper implements EnumMapper, EnumConverter {

    private final Map<ValueType, Type2> enumToType;
    private final Map<Integer, ValueType> codeToEnum;

    TypeMapper() {

        // Sizes both tables to the number of ValueType constants, since each holds at most one
        // entry per constant.
        int size = ValueType.values().length;

        Map<ValueType, Type2> typeByEnum = new HashMap<>(size);

        typeByEnum.put(ValueType.BOOLEAN, Type2.TYPE_0);
        typeByEnum.put(ValueType.BOOLEAN_TRIGGER, Type2.TYPE_13);
        typeByEnum.put(ValueType.PASSAGE_MODE_SCHEDULE, Type2.TYPE_15);
        typeByEnum.put(ValueType.PASSWORD, Type2.TYPE_6);
        typeByEnum.put(ValueType.PICKER_UINT8, Type2.TYPE_10);
        typeByEnum.put(ValueType.PICKER_UINT16, Type2.TYPE_11);
        typeByEnum.put(ValueType.PICKER_UINT32, Type2.TYPE_12);
        typeByEnum.put(ValueType.STEP_UINT8, Type2.TYPE_7);
        typeByEnum.put(ValueType.STEP_UINT16, Type2.TYPE_8);
        typeByEnum.put(ValueType.STEP_UINT32, Type2.TYPE_9);
        typeByEnum.put(ValueType.STRING, Type2.TYPE_5);
        typeByEnum.put(ValueType.TIME_PROFILE, Type2.TYPE_14);
        typeByEnum.put(ValueType.UBYTE_ARR, Type2.TYPE_4);
        typeByEnum.put(ValueType.UINT8, Type2.TYPE_1);
        typeByEnum.put(ValueType.UINT16, Type2.TYPE_2);
        typeByEnum.put(ValueType.UINT32, Type2.TYPE_3);
        typeByEnum.put(ValueType.VFU_PROFILE, Type2.TYPE_16);

        Map<Integer, ValueType> enumByType = new HashMap<>(size);

        // Built from the forward table rather than listed again, so adding a pair above updates
        // both directions.
        for (Map.Entry<ValueType, Type2> entry : typeByEnum.entrySet())
            enumByType.put(entry.getValue().getCode(), entry.getKey());

        // Wrapped as unmodifiable so the shared tables can't be changed after construction.
        this.enumToType = Collections.unmodifiableMap(typeByEnum);
        this.codeToEnum = Collections.unmodifiableMap(enumByType);

    }

    @Override
    public final Object map(Enum key) {

        // A non-ValueType key fails this cast with ClassCastException; null passes the cast and
        // returns null below.
        ValueType enumValue = (ValueType) key;

        if (enumValue == null)
            return null;

        return enumToType.get(enumValue);

    }

    @Override
    public final Enum convert(Object type) {

        Type2 typeValue = (Type2) type;

        if (typeValue == null)
            return null;

        // Looks up by integer code, not by Type2 instance, so any Type2 with a listed code maps
        // back to its ValueType.
        return codeToEnum.get(typeValue.getCode());

    }

    public final ValueType fromType(Type2 value) {

        if (value == null)
            return null;

        return codeToEnum.get(value.getCode());

    }

}
