package sqltypes;

import java.sql.Date;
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

/** Adapter for {@code java.sql.Date} */
final class SqlDateAdapter extends ValueAdapter<Date> {
  static final AdapterFactory FACTORY = new AdapterFactory() {
    @Override public <T> ValueAdapter<T> create(AdapterContext context, TypeToken<T> type) {
      // Matches only the exact raw type and yields null for any other type, subclasses included.
      return type.getRawType() == Date.class
        ? (ValueAdapter<T>) new SqlDateAdapter()
        : null;
    }
  };

  /**
   * SimpleDateFormat holds mutable state and is not thread-safe, so every parse and format below
   * locks on this adapter.
   */
  private final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

  private SqlDateAdapter() {
  }

  @Override public Date read(JsonReader in) {
    // A JSON null is consumed and read as null.
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    String text = in.nextString();
    try {
      synchronized (this) {
        java.util.Date date = format.parse(text);
        // Only the epoch milliseconds of the parsed date are kept.
        return new Date(date.getTime());
      }
    } catch (ParseException exception) {
      throw new SyntaxException("Failed parsing '" + text + "' as SQL Date; at path " + in.getPath(), exception);
    }
  }

  @Override public void write(JsonWriter out, Date date) {
    if (date == null) {
      out.nullValue();
      return;
    }
    String text;
    synchronized (this) {
      text = format.format(date);
    }
    out.value(text);
  }
}
