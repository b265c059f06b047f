package encoders;

import java.io.IOException;
import java.io.Writer;

/**
 * Stands in for firebase-encoders' DataEncoder: turns an object into its encoded text.
 */
public interface Encoder {
    String encode(Object value);

    void encode(Object value, Writer writer) throws IOException;
}
