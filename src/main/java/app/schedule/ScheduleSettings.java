/*
 * Describes a schedule as an enabled flag plus an interval count in an IntervalUnit, with a nested
 * fluent builder whose setters return the builder for chaining and whose build yields the
 * settings.
 */
package app.schedule;

public interface ScheduleSettings {
    
    boolean isEnabled();
    
    IntervalUnit getUnit();
    
    int getInterval();
    
    interface ScheduleSettingsBuilder {
        ScheduleSettings build();
        
        ScheduleSettingsBuilder setEnabled(boolean enabled);
        
        ScheduleSettingsBuilder setUnit(IntervalUnit unit);
        
        ScheduleSettingsBuilder setInterval(int interval);
    }   // ScheduleSettingsBuilder
}
