/*
 * Builds ItemSetting values from plain Java values for the item schema. Each scalar setter wraps
 * its argument with one fixed Value factory method. It then passes the result through the
 * transport's fromValue, so new values take the same decode path as received ones. The profile and
 * schedule setters hand their model object to the transport's dedicated methods instead.
 */
package app.value;

import java.nio.charset.Charset;

import dpvalue.Text;
import dpvalue.Value;
import app.convert3.Converter;
import item.schema.ItemSetting;
import item.schema.ItemSettingBuilder;
import app.schedule.ScheduleSettings;
import app.pms.model.RecordStore;
import app.pms.model.Schedule;

public final class ValueFactory
    implements ItemSettingBuilder {

    private final static Charset utf8Charset = Charset.forName("UTF-8");

    /**
     * Required in the constructor; every setter delegates to it.
     */
    private final Converter transport;

    public ValueFactory(Converter transport) {

        if (transport == null)
            throw new IllegalArgumentException("'null' argument");

        this.transport = transport;

    }

    /**
     * Accepts only a non-null, string-backed setting, and otherwise throws
     * IllegalArgumentException naming its value type.
     */
    private static void checkValue(ItemSetting value) {

        if (value == null)
            throw new IllegalArgumentException("'null' argument");

        if (!value.isPersistent())
            throw new IllegalArgumentException("value type mismatch - got: " + value.getValueType());

    }

    @Override
    public final ItemSetting setLength(int value) {

        // The resulting ValueType is whatever TypeMapper assigns to this value's Type2 code; a
        // code it doesn't list makes fromValue throw.
        Value result = Value.fromUint8Type10(value);

        return transport.fromValue(result);

    }

    @Override
    public final ItemSetting setRequired(boolean value) {

        Value result = Value.fromBoolean0(value);

        return transport.fromValue(result);

    }

    @Override
    public final ItemSetting setSize(int value) {

        Value result = Value.fromUint8Type1(value);

        return transport.fromValue(result);

    }

    @Override
    public final ItemSetting setTimeout(long value) {

        Value result = Value.fromUint32Type3(value);

        return transport.fromValue(result);

    }

    @Override
    public final ItemSetting setLabelItem(String label, ItemSetting next) {

        checkValue(next);

        // Passes the length that next reports through getMinLength along with the label;
        // checkValue has already ensured that next holds a string.
        Text value = Text.fromString(label, next.getMinLength());

        Value result = Value.fromText5(value);

        return transport.fromValue(result);

    }

    @Override
    public final ItemSetting setOptional(boolean value) {

        Value result = Value.fromBoolean13(value);

        return transport.fromValue(result);

    }

    @Override
    public final ItemSetting setLimit(long value) {

        Value result = Value.fromUint32Type12(value);

        return transport.fromValue(result);

    }

    /**
     * With ValueConverter as transport, a null argument here, or in setProfile and setSchedule,
     * throws IllegalArgumentException.
     */
    @Override
    public final ItemSetting setTimeLimit(ScheduleSettings value) {

        return transport.fromVfuProfile(value);

    }

    @Override
    public final ItemSetting setProfile(RecordStore value) {

        return transport.fromTimeProfile(value);

    }

    @Override
    public final ItemSetting setSchedule(Schedule value) {

        return transport.fromPassageSchedule(value);

    }

    @Override
    public final ItemSetting setMaxValue(int value) {

        // The int is passed unchanged to the factory method; this method doesn't check its range.
        Value result = Value.fromUint16Type11(value);

        return transport.fromValue(result);

    }

    @Override
    public final ItemSetting setMinValue(int value) {

        Value result = Value.fromUint16Type2(value);

        return transport.fromValue(result);

    }

}
