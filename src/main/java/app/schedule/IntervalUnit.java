/*
 * Lists the four time units, from seconds up to days, in which an interval can be counted.
 */
package app.schedule;

public enum IntervalUnit {
    SECONDS, MINUTES, HOURS, DAYS,
}
