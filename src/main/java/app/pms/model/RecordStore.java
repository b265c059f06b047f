package app.pms.model;

/**
 * Time profile: a validity period and two daily windows.
 */
public interface RecordStore {

    Interval getIntervals();

    DailyWindow getStartWindow();

    DailyWindow getEndWindow();

    interface Builder {

        RecordStore build();

        Builder setIntervals(Interval intervals);

        Builder setStartWindow(DailyWindow startWindow);

        Builder setEndWindow(DailyWindow endWindow);
    }
}
