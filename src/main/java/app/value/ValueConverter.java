/*
 * Converts between wire Values or Descriptors and the item schema's settings and definitions.
 * Reading goes through decode: TypeMapper turns the Type2 into a ValueType. Then time-profile,
 * VFU-profile and passage-schedule values are also run through their codec, and the result is
 * attached as a model object. Writing goes the other way: a model object goes through its codec
 * into a Value factory, and the returned TypedValue carries both forms. toDefinition decodes a
 * descriptor's current, range, picker and step values and combines them into a CompositeValue.
 */
package app.value;

import dpvalue.Descriptor;
import dpvalue.Range;
import dpvalue.Type2;
import dpvalue.Value;
import app.convert3.Converter;
import app.lock.convert.ConfigConverter;
import app.lock.convert.LockConverter;
import app.mapping.CodecMapper;
import app.schedule.ScheduleSettings;
import app.pms.model.RecordStore;
import app.pms.model.Schedule;
import item.schema.ItemDefinition;
import item.schema.ItemSetting;
import item.schema.ValueType;
import app.wrapper.Values;

public final class ValueConverter
    implements Converter {

    /**
     * Private to this converter and built eagerly; it holds only fixed tables.
     */
    private final TypeMapper typeMapper = new TypeMapper();

    /**
     * All three codecs are required; the constructor rejects null for each.
     */
    private final LockConverter passageCodec;
    private final ConfigConverter timeCodec;
    private final CodecMapper vfuCodec;

    public ValueConverter(LockConverter passageCodec,
                          ConfigConverter timeCodec,
                          CodecMapper vfuCodec) {

        if (passageCodec == null)
            throw new IllegalArgumentException("'null' argument");

        if (timeCodec == null)
            throw new IllegalArgumentException("'null' argument");

        if (vfuCodec == null)
            throw new IllegalArgumentException("'null' argument");

        this.passageCodec = passageCodec;

        this.timeCodec = timeCodec;

        this.vfuCodec = vfuCodec;

    }

    /**
     * Returns null for null input and throws for a Type2 that TypeMapper doesn't list, so
     * fromValue and toDefinition share these rules.
     */
    private TypedValue decode(Value value) {

        if (value == null)
            return null;

        Object config = null;

        Type2 valueType = value.getType();

        ValueType type = typeMapper.fromType(valueType);

        if (type == null)
            throw new IllegalArgumentException("unsupported type: " + valueType);

        // profile and schedule types also carry a decoded model object
        switch (type) {

            case TIME_PROFILE:
                config = timeCodec.fromWire(value.asBytes());

                break;
            case VFU_PROFILE:
                config = vfuCodec.encode(value.asColor());

                break;
            case PASSAGE_MODE_SCHEDULE:
                config = passageCodec.toLockModel(value.getBytes());

                break;
        }

        return new TypedValue(value, type, config);

    }

    @Override
    public final Value toValue(ItemSetting value) {

        if (value == null)
            return null;

        // Returns the wrapped wire value as it is, without re-encoding; the cast assumes the
        // setting wraps a Value.
        return (Value) Values.unwrap(value);

    }

    @Override
    public final ItemSetting fromValue(Value value) {

        return decode(value);

    }

    @Override
    public final ItemSetting fromVfuProfile(ScheduleSettings period) {

        if (period == null)
            throw new IllegalArgumentException("'null' argument");

        // Keeps the caller's period as the model object, so getTimeLimit later returns that same
        // instance with no decoding.
        Value value = Value.fromOptions16(vfuCodec.decode(period));

        return new TypedValue(value, ValueType.VFU_PROFILE, period);

    }

    @Override
    public final ItemSetting fromPassageSchedule(Schedule schedule) {

        if (schedule == null)
            throw new IllegalArgumentException("'null' argument");

        Value value = Value.fromSchedule15(passageCodec.toWireModel(schedule));

        return new TypedValue(value, ValueType.PASSAGE_MODE_SCHEDULE, schedule);

    }

    @Override
    public final ItemDefinition toDefinition(Descriptor value) {

        if (value == null)
            return null;

        // A descriptor without a current value decodes to null here, and the CompositeValue
        // constructor then throws IllegalArgumentException.
        TypedValue currentValue = decode(value.getCurrentValue());

        TypedValue minValue, maxValue;

        if (value.hasValueRange()) {

            Range range = value.getValueRange();

            minValue = decode(range.getMin());
            maxValue = decode(range.getMax());

        } else {

            // Without a range both bounds stay null, so the definition reports isHidden false and
            // null linked and next items.
            minValue = null;
            maxValue = null;

        }

        ItemSetting[] pickerValues;

        if (value.hasPickerValues()) {

            Value[] points = value.getPickerValues().getValues();

            // Decodes each picker point in order into an array of the same length; any null point
            // stays null in its slot.
            pickerValues = new ItemSetting[points.length];

            for (int i = 0; i < points.length; i++)
                pickerValues[i] = decode(points[i]);

        } else {

            pickerValues = null;

        }

        TypedValue stepValue;

        if (value.hasStepValue())
            stepValue = decode(value.getStepValue());
        else
            stepValue = null;

        // The argument order sets the roles: current becomes the previous item, min the linked
        // item, max the next item, picker the children, and step the extra setting.
        return new CompositeValue(value, currentValue,
            minValue, maxValue, pickerValues, stepValue);

    }

    @Override
    public final ItemSetting fromTimeProfile(RecordStore period) {

        if (period == null)
            throw new IllegalArgumentException("'null' argument");

        Value value = Value.fromActivation14(timeCodec.toWire(period));

        return new TypedValue(value, ValueType.TIME_PROFILE, period);

    }

}
