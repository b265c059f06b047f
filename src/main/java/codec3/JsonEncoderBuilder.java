/*
 * Collects JSON encoding rules and produces Encoder instances from them. Each class is registered
 * either as an object encoder or as a value writer, never both, and the builder starts with value
 * writers for String, Boolean and Date. Modules add rules through install, and pretty printing is
 * a single flag. An encoder built here passes the builder's current maps, default encoder and flag
 * to a new JsonWriter on every call, so changes made after createEncoder still reach it.
 */
package codec3;

import encoders.Encoder;
import encoders.ObjectEncoder;
import encoders.ValueEncoder;
import encoders.ValueEncoderContext;
import encoderconfig.ConfigModule;
import encoderconfig.Configurator;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class JsonEncoderBuilder implements Configurator<JsonEncoderBuilder> {

    private final static ObjectEncoder<Object>      fallbackEncoder = FallbackEncoder.getInstance();

    private final static ValueEncoder<String>       stringEncoder   = StringEncoder.getInstance();
    private final static ValueEncoder<Boolean>      booleanEncoder  = BooleanEncoder.getInstance();
    private final static DateEncoder                dateEncoder     = new DateEncoder();

    private final Map<Class<?>, ObjectEncoder<?>>   objectEncoders  = new HashMap<>();
    private final Map<Class<?>, ValueEncoder<?>>    valueWriters    = new HashMap<>();

    /**
     * Starts as the shared fallback, so a type with no registered encoder makes encoding throw an
     * EncodingException.
     */
    private ObjectEncoder<Object>                   defaultEncoder  = fallbackEncoder;

    private boolean                                 prettyPrint     = false;

    public JsonEncoderBuilder() {
        registerValueWriter(String.class, stringEncoder);
        registerValueWriter(Boolean.class, booleanEncoder);
        registerValueWriter(Date.class, dateEncoder);
    }

    public Encoder createEncoder() {
        return new Encoder() {
            @Override
            public String encode(Object o) {
                // The in-memory overload delegates to the Writer overload and returns whatever
                // text the StringWriter collected.
                StringWriter w = new StringWriter();
                try {
                    encode(o, w);
                } catch (IOException ioe) {
                    //  Ignored, could never happen
                }
                return w.toString();
            }

            @Override
            public void encode(Object o, Writer w) throws IOException {
                // A fresh JsonWriter is built per call; finish runs only after writeValue returns,
                // so an exception from writeValue skips it.
                final JsonWriter jw = new JsonWriter(w, objectEncoders, valueWriters, defaultEncoder, prettyPrint);
                jw.writeValue(o, false);
                jw.finish();
            }
        };
    }

    public JsonEncoderBuilder install(ConfigModule module) {
        module.configure(this);
        return this;
    }

    public JsonEncoderBuilder setPrettyPrint(boolean prettyPrint) {
        this.prettyPrint = prettyPrint;
        return this;
    }

    @Override
    public <T> JsonEncoderBuilder registerObjectEncoder(Class<T> type, ObjectEncoder<? super T> encoder) {
        // Removing the type from the other map keeps each class in exactly one map and makes the
        // latest registration win; for example, registering an object encoder for String replaces
        // the default string writer.
        objectEncoders.put(type, encoder);
        valueWriters.remove(type);
        return this;
    }

    public <T> JsonEncoderBuilder registerValueWriter(Class<T> type, ValueEncoder<? super T> valueWriter) {
        valueWriters.put(type, valueWriter);
        objectEncoders.remove(type);
        return this;
    }

    private static final class DateEncoder implements ValueEncoder<Date> {

        /**
         * The literal 'Z' is correct only because the static block sets UTC; a Date at epoch 0
         * formats as 1970-01-01T00:00:00.000Z.
         */
        private static final DateFormat    dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                                        Locale.US);
        static {
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public void encode(Date value, Object writer) throws IOException {
            this.writeDate(value, (ValueEncoderContext) writer);
        }

        public void writeDate(Date date, ValueEncoderContext writer) throws IOException {
            writer.add(dateFormat.format(date));
        }
    }
}
