/*
 * Converts ItemSetting instances to and from Value, builds them from ScheduleSettings, Schedule
 * and RecordStore inputs, and maps a Descriptor to an ItemDefinition.
 */
package app.convert3;

import app.schedule.ScheduleSettings;
import app.pms.model.RecordStore;
import app.pms.model.Schedule;

import dpvalue.Descriptor;
import dpvalue.Value;

import item.schema.ItemDefinition;
import item.schema.ItemSetting;

public interface Converter {

    Value toValue(ItemSetting instance);

    ItemSetting fromValue(Value value);

    ItemSetting fromVfuProfile(ScheduleSettings settings);

    ItemSetting fromPassageSchedule(Schedule schedule);

    ItemDefinition toDefinition(Descriptor descriptor);

    ItemSetting fromTimeProfile(RecordStore store);
}
