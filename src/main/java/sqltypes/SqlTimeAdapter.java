/*
 * Converts java.sql.Time to and from JSON strings for Gson. FACTORY yields an adapter only for the
 * exact java.sql.Time raw type, and returns null for every other type. JSON null and a null time
 * map to each other. Parsed values carry only a time of day; the formatter fills the date fields
 * with its defaults.
 */
package sqltypes;

import java.sql.Time;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import com.google.gson.Gson;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

/** Adapter for {@code java.sql.Time} */
final class SqlTimeAdapter extends TypeAdapter<Time> {
  static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @Override public <T> TypeAdapter<T> create(Gson context, TypeToken<T> type) {
      return type.getRawType() == Time.class
        ? (TypeAdapter<T>) new SqlTimeAdapter()
        : null;
    }
  };

  /**
   * Uses a 12-hour clock with an AM/PM marker, so 14:05:09 is written as 02:05:09 followed by the
   * locale's PM text. Access is synchronized because SimpleDateFormat is not thread-safe.
   */
  private final DateFormat format = new SimpleDateFormat("hh:mm:ss a");

  private SqlTimeAdapter() {
  }

  @Override public Time read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    String text = in.nextString();
    try {
      synchronized (this) {
        java.util.Date date = format.parse(text);
        return new Time(date.getTime());
      }
    } catch (ParseException exception) {
      // Text that cannot be parsed becomes a JsonSyntaxException naming the text and the JSON
      // path.
      throw new JsonSyntaxException("Failed parsing '" + text + "' as SQL Time; at path " + in.getPath(), exception);
    }
  }

  @Override public void write(JsonWriter out, Time time) throws IOException {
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
