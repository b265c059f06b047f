/*
 * Wraps one wire Value together with its ValueType and an optional decoded model object. The
 * boolean accessors test the value's kind. The paired getters read that kind and turn
 * IllegalStateException into null, or into zero for getMinLength. The runtime class of the decoded
 * object decides which single profile or schedule getter returns it. Every other profile and
 * schedule getter returns null.
 */
package app.value;

import app.schedule.ScheduleSettings;
import dpvalue.Value;
import item.schema.ItemSetting;
import item.schema.ValueType;
import app.pms.model.RecordStore;
import app.pms.model.Schedule;
import app.wrapper.OptionBase;

final class TypedValue extends OptionBase<Value> implements ItemSetting {

    private final ValueType valueType;

    /**
     * Null for plain values; otherwise a ScheduleSettings, Schedule or RecordStore, as attached by
     * ValueConverter.
     */
    private final java.lang.Object rawValue;

    TypedValue(Value option, ValueType valueType, Object rawValue) {

        super(option);

        if (valueType == null)
            throw new IllegalArgumentException("'null' argument");

        this.valueType = valueType;

        this.rawValue = rawValue;

    }

    /**
     * Pairs with isLocked: when the value holds no blob, the read fails and null is returned.
     */
    @Override
    public final byte[] getDefaultBytes() {
        try {
            return model.asBlob().toArray();
        } catch (IllegalStateException ex) {
            return null;
        }
    }

    @Override
    public final Long getMaxLength() {
        try {
            return model.getLong();
        } catch (IllegalStateException ex) {
            return null;
        }
    }

    @Override
    public final boolean isLocked() {
        return model.isBlob();
    }

    @Override
    public final int getMinLength() {
        // Yields 0 rather than null for a non-string value, so callers can't tell that case from
        // an empty string.
        try {
            return model.getString().length();
        } catch (IllegalStateException ex) {
            return 0;
        }
    }

    @Override
    public final boolean isPersistent() {
        return model.isString();
    }

    @Override
    public final Integer getIndex() {
        try {
            return model.getInteger();
        } catch (IllegalStateException ex) {
            return null;
        }
    }

    @Override
    public final ScheduleSettings getTimeLimit() {
        // The instanceof test in isHighlighted guards this cast, so a wrong object type returns
        // null instead of throwing.
        if (isHighlighted())
            return (ScheduleSettings) rawValue;

        return null;
    }

    @Override
    public final boolean isDisabled() {
        return model.isBoolean();
    }

    @Override
    public final boolean isHighlighted() {
        return rawValue instanceof ScheduleSettings;
    }

    @Override
    public final Boolean getFlag() {
        try {
            return model.getBoolean();
        } catch (IllegalStateException ex) {
            return null;
        }
    }

    @Override
    public final boolean isOptional() {
        // True only for a Schedule object, which ValueConverter attaches to PASSAGE_MODE_SCHEDULE
        // values.
        return rawValue instanceof Schedule;
    }

    @Override
    public final RecordStore getProfile() {
        if (isDeprecated())
            return (RecordStore) rawValue;

        return null;
    }

    @Override
    public final ValueType getValueType() {
        return valueType;
    }

    @Override
    public final Schedule getSchedule() {
        if (isOptional())
            return (Schedule) rawValue;

        return null;
    }

    @Override
    public final boolean isDeprecated() {
        // True only for a RecordStore object, which ValueConverter attaches to TIME_PROFILE
        // values.
        return rawValue instanceof RecordStore;
    }

    @Override
    public final String getLabel() {
        try {
            String value = this.model.getString().getValue();

            // Trims surrounding whitespace, so padded text comes back shorter than getMinLength
            // reports.
            return value.trim();
        } catch (IllegalStateException ex) {
            return null;
        }
    }

    @Override
    public final boolean isInternal() {
        return model.isInteger();
    }

    @Override
    public final boolean isSupported() {
        return model.isLong();
    }

}
