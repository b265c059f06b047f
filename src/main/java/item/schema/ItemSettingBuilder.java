/*
 * Setters for a setting's bounds, label, optional or required state, timeout and attachments. Each
 * one returns an ItemSetting rather than the builder, so calls cannot be chained through this
 * interface.
 */
package item.schema;

import app.schedule.ScheduleSettings;
import app.pms.model.RecordStore;
import app.pms.model.Schedule;

public interface ItemSettingBuilder {
    ItemSetting setMinValue(int value);
    ItemSetting setMaxValue(int value);
    ItemSetting setOptional(boolean isOptional);
    ItemSetting setLabelItem(String label, ItemSetting item);
    ItemSetting setTimeout(long timeout);
    ItemSetting setTimeLimit(ScheduleSettings settings);
    ItemSetting setSchedule(Schedule profile);
    ItemSetting setProfile(RecordStore profile);
    ItemSetting setRequired(boolean isRequired);
    ItemSetting setLimit(long limit);
    ItemSetting setSize(int size);
    ItemSetting setLength(int length);
}
