/*
 * Read-only view of one setting: its index, status flags, label, length bounds, default bytes and
 * value type, plus optional schedule, time-limit and profile attachments.
 */
package item.schema;

import app.schedule.ScheduleSettings;
import app.pms.model.RecordStore;
import app.pms.model.Schedule;

public interface ItemSetting {
    Integer getIndex();
    boolean isSupported();
    boolean isInternal();
    boolean isDeprecated();
    boolean isDisabled();
    boolean isPersistent();
    boolean isHighlighted();
    boolean isLocked();
    boolean isOptional();
    Boolean getFlag();
    byte[] getDefaultBytes();
    String getLabel();
    Long getMaxLength();
    ValueType getValueType();
    Schedule getSchedule();
    ScheduleSettings getTimeLimit();
    RecordStore getProfile();
    int getMinLength();
}
