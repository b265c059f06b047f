/*
 * Checks once, at class initialization, whether java.sql.Date can be loaded, and sets every public
 * field from the result. When the class loads, the DateType fields turn a parsed java.util.Date
 * into a java.sql.Date or a Timestamp by copying epoch milliseconds. The factory fields then point
 * at the three adapters. Otherwise all of them are null, so callers check SQL_SUPPORTED before
 * using them.
 */
package sqltypes;

import java.sql.Date;
import java.sql.Timestamp;

import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.DefaultDateTypeAdapter.DateType;

/**
 * SQL date and time type support, set up only when {@code java.sql.Date} can be loaded.
 */
public final class SqlTypeSupport {

  public static final boolean SQL_SUPPORTED;
  public static DateType<? extends java.util.Date> DATE_TYPE;
  public static DateType<? extends java.util.Date> TIMESTAMP_TYPE;
  public static TypeAdapterFactory SQL_DATE_FACTORY;
  public static TypeAdapterFactory SQL_TIME_FACTORY;
  public static final TypeAdapterFactory SQL_TIMESTAMP_FACTORY;

  static {
    boolean sqlSupported = false;
    try {
      // A ClassNotFoundException leaves the flag false instead of failing class initialization.
      Class.forName("java.sql.Date");
      sqlSupported = true;
    } catch (ClassNotFoundException ignored) {
    }
    SQL_SUPPORTED = sqlSupported;

    TypeAdapterFactory timestampFactory;
    if (SQL_SUPPORTED) {
      DATE_TYPE = new DateType<Date>(Date.class) {
        @Override protected Date deserialize(java.util.Date date) {
          return new Date(date.getTime());
        }
      };
      TIMESTAMP_TYPE = new DateType<Timestamp>(Timestamp.class) {
        @Override protected Timestamp deserialize(java.util.Date date) {
          return new Timestamp(date.getTime());
        }
      };

      SQL_DATE_FACTORY = SqlDateAdapter.FACTORY;
      SQL_TIME_FACTORY = SqlTimeAdapter.FACTORY;
      timestampFactory = SqlTimestampAdapter.FACTORY;
    } else {
      DATE_TYPE = null;
      TIMESTAMP_TYPE = null;

      SQL_DATE_FACTORY = null;
      SQL_TIME_FACTORY = null;
      timestampFactory = null;
    }
    // The final timestamp factory is assigned exactly once, from the local set in whichever branch
    // ran.
    SQL_TIMESTAMP_FACTORY = timestampFactory;
  }
}
