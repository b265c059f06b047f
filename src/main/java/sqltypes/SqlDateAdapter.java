/*
 * Converts java.sql.Date to and from JSON strings in the "MMM d, yyyy" pattern for Gson. FACTORY
 * yields an adapter only when the requested raw type is exactly java.sql.Date, and returns null
 * otherwise so Gson tries other factories. A JSON null reads as null, and a null date writes JSON
 * null.
 */
package sqltypes;

import java.sql.Date;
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

/** Adapter for {@code java.sql.Date} */
final class SqlDateAdapter extends TypeAdapter<Date> {
  static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @Override public <T> TypeAdapter<T> create(Gson context, TypeToken<T> type) {
      return type.getRawType() == Date.class
        ? (TypeAdapter<T>) new SqlDateAdapter()
        : null;
    }
  };

  /**
   * SimpleDateFormat is not thread-safe, so every parse and format locks on this adapter; month
   * text follows the default locale.
   */
  private final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

  private SqlDateAdapter() {
  }

  @Override public Date read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    String text = in.nextString();
    try {
      synchronized (this) {
        java.util.Date date = format.parse(text);
        return new Date(date.getTime());
      }
    } catch (ParseException exception) {
      // Text that cannot be parsed becomes a JsonSyntaxException naming the text and the JSON
      // path.
      throw new JsonSyntaxException("Failed parsing '" + text + "' as SQL Date; at path " + in.getPath(), exception);
    }
  }

  @Override public void write(JsonWriter out, Date date) throws IOException {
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
