package sqltypes;

import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import codec8.AdapterContext;
import codec8.AdapterFactory;
import codec8.SyntaxException;
import codec8.ValueAdapter;
import reflect.TypeToken;
import stream.JsonReader;
import stream.JsonToken;
import stream.JsonWriter;

/** Adapter for {@code java.sql.Time} */
final class SqlTimeAdapter extends ValueAdapter<Time> {
  static final AdapterFactory FACTORY = new AdapterFactory() {
    @Override public <T> ValueAdapter<T> create(AdapterContext context, TypeToken<T> type) {
      // Matches only the exact raw type and yields null for any other type, subclasses included.
      return type.getRawType() == Time.class
        ? (ValueAdapter<T>) new SqlTimeAdapter()
        : null;
    }
  };

  /**
   * Twelve-hour clock with an AM/PM marker, for example "03:15:00 PM". The format is not
   * thread-safe, hence the locks below.
   */
  private final DateFormat format = new SimpleDateFormat("hh:mm:ss a");

  private SqlTimeAdapter() {
  }

  @Override public Time read(JsonReader in) {
    // A JSON null is consumed and read as null.
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    String text = in.nextString();
    try {
      synchronized (this) {
        java.util.Date date = format.parse(text);
        // The parsed date carries only time fields, so its milliseconds fall on the epoch day in
        // the default time zone.
        return new Time(date.getTime());
      }
    } catch (ParseException exception) {
      throw new SyntaxException("Failed parsing '" + text + "' as SQL Time; at path " + in.getPath(), exception);
    }
  }

  @Override public void write(JsonWriter out, Time time) {
    if (time == null) {
      out.nullValue();
      return;
    }
    String text;
    synchronized (this) {
      text = format.format(time);
    }
    out.value(text);
  }
}
