package app.convert3;

import app.schedule.ScheduleSettings;
import records.RecordStore;
import records.Schedule;

import dpvalue.Descriptor;
import dpvalue.Value;

import item.schema.ItemDefinition;
import item.schema.ItemSetting;

/**
 * Maps item settings to and from values, schedule settings, schedules and record stores, and
 * descriptors to item definitions.
 */
public interface Converter {

    Value toValue(ItemSetting instance);

    ItemSetting fromValue(Value value);

    ItemSetting fromScheduleSettings(ScheduleSettings settings);

    ItemSetting fromSchedule(Schedule schedule);

    ItemDefinition toDefinition(Descriptor descriptor);

    ItemSetting fromRecordStore(RecordStore store);
}
