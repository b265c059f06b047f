package codec3;

import android.util.Base64;

import encoders.ObjectEncoder;
import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Writes one value as JSON: numbers, arrays, collections and maps directly, other objects through
 * the encoder registered for their class. Object encoders get this writer and add named fields.
 */
public final class JsonWriter implements ValueEncoderContext {

    private final android.util.JsonWriter jsonWriter;
    private final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    private final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    private final ObjectEncoder<Object> fallbackEncoder;

    JsonWriter(Writer writer, Map<Class<?>, ObjectEncoder<?>> objectEncoders,
               Map<Class<?>, ValueEncoder<?>> valueEncoders, ObjectEncoder<Object> fallbackEncoder,
               boolean prettyPrint) {
        this.jsonWriter = new android.util.JsonWriter(writer);
        if (prettyPrint) {
            jsonWriter.setIndent("  ");
        }
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    /** Adds a named field to the object an ObjectEncoder is writing. */
    public JsonWriter add(String name, Object value) throws IOException {
        jsonWriter.name(name);
        return writeValue(value, false);
    }

    @Override
    public JsonWriter add(String value) throws IOException {
        jsonWriter.value(value);
        return this;
    }

    @Override
    public JsonWriter add(boolean value) throws IOException {
        jsonWriter.value(value);
        return this;
    }

    /**
     * inline writes an encoded object's fields into the object already open instead of a new one.
     */
    @SuppressWarnings("unchecked")
    JsonWriter writeValue(Object o, boolean inline) throws IOException {
        if (o == null) {
            jsonWriter.nullValue();
            return this;
        }
        if (o instanceof Number) {
            jsonWriter.value((Number) o);
            return this;
        }
        if (o instanceof byte[]) {
            return add(Base64.encodeToString((byte[]) o, Base64.NO_WRAP));
        }
        if (o.getClass().isArray()) {
            jsonWriter.beginArray();
            for (int i = 0; i < Array.getLength(o); i++) {
                writeValue(Array.get(o, i), false);
            }
            jsonWriter.endArray();
            return this;
        }
        if (o instanceof Collection) {
            jsonWriter.beginArray();
            for (Object element : (Collection<?>) o) {
                writeValue(element, false);
            }
            jsonWriter.endArray();
            return this;
        }
        if (o instanceof Map) {
            jsonWriter.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) o).entrySet()) {
                add(String.valueOf(entry.getKey()), entry.getValue());
            }
            jsonWriter.endObject();
            return this;
        }
        ObjectEncoder<Object> objectEncoder = (ObjectEncoder<Object>) objectEncoders.get(o.getClass());
        if (objectEncoder != null) {
            return encodeObject(objectEncoder, o, inline);
        }
        ValueEncoder<Object> valueEncoder = (ValueEncoder<Object>) valueEncoders.get(o.getClass());
        if (valueEncoder != null) {
            valueEncoder.encode(o, this);
            return this;
        }
        if (o instanceof Enum) {
            return add(((Enum<?>) o).name());
        }
        return encodeObject(fallbackEncoder, o, inline);
    }

    private JsonWriter encodeObject(ObjectEncoder<Object> encoder, Object o, boolean inline) throws IOException {
        if (!inline) {
            jsonWriter.beginObject();
        }
        encoder.encode(o, this);
        if (!inline) {
            jsonWriter.endObject();
        }
        return this;
    }

    void finish() throws IOException {
        jsonWriter.flush();
    }
}
