package app.schedule.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.pms.model.AutoMode;
import app.pms.model.Mode;
import app.pms.model.RecordStore;
import app.pms.model.Schedule;
import app.pms.model.Weekday;
import app.schedule2.ActivationMap;
import app.schedule2.ScheduleMap;
import java.util.Map;
import org.junit.Test;

/**
 * Time profiles and passage-mode schedules go to the lock's wire form and back unchanged, as the
 * Flutter maps read them.
 */
public class ScheduleModelsTest {

    @Test
    public void timeProfileSurvivesTheWire() {
        SettingsConverter converter = new SettingsConverter();
        RecordStore profile = converter.getFlagsBuilder()
                .setIntervals(converter.getCredentialBuilder().setEnabled(true).setInterval(1000).setUnlimited().build())
                .setStartWindow(converter.getOptionsBuilder().setEnabled(true).setDay(Weekday.MONDAY, true)
                        .setStart(7, 30).setEnd(12, 5).build())
                .setEndWindow(converter.getOptionsBuilder().setDay(Weekday.SUNDAY, true).setStart(13, 0).setEnd(18, 45).build())
                .build();

        Map<String, Object> map = new ScheduleMap(converter.fromWire(converter.toWire(profile))).toMap();
        Map<?, ?> first = (Map<?, ?>) map.get("timeRange1");
        assertEquals(true, first.get("isEnabled"));
        assertEquals(true, first.get("isMondayEnabled"));
        assertEquals(false, first.get("isSundayEnabled"));
        assertEquals(7, first.get("startTimeHour"));
        assertEquals(30, first.get("startTimeMinute"));
        assertEquals(12, first.get("endTimeHour"));
        assertEquals(5, first.get("endTimeMinute"));
        Map<?, ?> second = (Map<?, ?>) map.get("timeRange2");
        assertEquals(true, second.get("isSundayEnabled"));
        assertEquals(18, second.get("endTimeHour"));
        assertEquals(45, second.get("endTimeMinute"));
        Map<?, ?> validity = (Map<?, ?>) map.get("validityRange");
        assertEquals(1000000L, validity.get("startTs"));
        assertEquals(false, validity.get("isStartUnlimited"));
        assertEquals(true, validity.get("isEndUnlimited"));
    }

    @Test
    public void passageScheduleSurvivesTheWire() {
        ScheduleConverter converter = new ScheduleConverter();
        Schedule schedule = converter.getConfigBuilder().setEnabled(true).setMode(AutoMode.FIRST_PERSON_IN)
                .setAutoMode(Mode.AUTO).setStart(8, 15).setEnd(17, 40).setDay(Weekday.FRIDAY, true).build();

        Map<String, Object> map = new ActivationMap(converter.toLockModel(converter.toWireModel(schedule))).toMap();
        assertEquals("FIRST_PERSON_IN", map.get("activationMode"));
        assertEquals("AUTO", map.get("deactivationMode"));
        assertEquals(8, map.get("activationTimeHour"));
        assertEquals(15, map.get("activationTimeMinute"));
        assertEquals(17, map.get("deactivationTimeHour"));
        assertEquals(40, map.get("deactivationTimeMinute"));
        assertTrue((Boolean) map.get("isFridayEnabled"));
        assertFalse((Boolean) map.get("isMondayEnabled"));
    }
}
