package sqltypes;

import java.sql.Timestamp;
import java.util.Date;

import codec8.AdapterContext;
import codec8.AdapterFactory;
import codec8.ValueAdapter;
import reflect.TypeToken;
import stream.JsonReader;
import stream.JsonWriter;

/** Adapter for {@code java.sql.Timestamp} */
class SqlTimestampAdapter extends ValueAdapter<Timestamp> {
  static final AdapterFactory FACTORY = new AdapterFactory() {
    @Override public <T> ValueAdapter<T> create(AdapterContext context, TypeToken<T> type) {
      if (type.getRawType() == Timestamp.class) {
        // Delegates to whatever adapter the context holds for java.util.Date, so timestamps share
        // its text form.
        ValueAdapter<Date> dateAdapter = context.getAdapter(Date.class);
        return (ValueAdapter<T>) new SqlTimestampAdapter(dateAdapter);
      }
      return null;
    }
  };

  private final ValueAdapter<Date> dateAdapter;

  private SqlTimestampAdapter(ValueAdapter<Date> dateAdapter) {
    this.dateAdapter = dateAdapter;
  }

  @Override public Timestamp read(JsonReader in) {
    Date date = dateAdapter.read(in);
    // The Timestamp is rebuilt from milliseconds, and a null date stays null.
    return date != null
      ? new Timestamp(date.getTime())
      : null;
  }

  @Override public void write(JsonWriter out, Timestamp timestamp) {
    // A Timestamp is a java.util.Date, so the date adapter writes it directly.
    dateAdapter.write(out, timestamp);
  }
}
