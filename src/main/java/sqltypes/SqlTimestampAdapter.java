/*
 * Handles java.sql.Timestamp for Gson by delegating to the adapter that the Gson instance has for
 * java.util.Date, so timestamps follow that adapter's format. FACTORY matches only the exact
 * Timestamp raw type, and it looks up the delegate when the adapter is created.
 */
package sqltypes;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

import com.google.gson.Gson;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

/** Adapter for {@code java.sql.Timestamp} */
class SqlTimestampAdapter extends TypeAdapter<Timestamp> {
  static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @Override public <T> TypeAdapter<T> create(Gson context, TypeToken<T> type) {
      if (type.getRawType() == Timestamp.class) {
        TypeAdapter<Date> dateAdapter = context.getAdapter(Date.class);
        return (TypeAdapter<T>) new SqlTimestampAdapter(dateAdapter);
      }
      return null;
    }
  };

  private final TypeAdapter<Date> dateAdapter;

  private SqlTimestampAdapter(TypeAdapter<Date> dateAdapter) {
    this.dateAdapter = dateAdapter;
  }

  @Override public Timestamp read(JsonReader in) throws IOException {
    // A null from the delegate stays null; otherwise the epoch millisecond value is copied into a
    // new Timestamp.
    Date date = dateAdapter.read(in);
    return date != null
      ? new Timestamp(date.getTime())
      : null;
  }

  @Override public void write(JsonWriter out, Timestamp timestamp) throws IOException {
    // A Timestamp is a java.util.Date subclass, so it is passed straight to the delegate.
    dateAdapter.write(out, timestamp);
  }
}
