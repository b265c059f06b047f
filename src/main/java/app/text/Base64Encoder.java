package app.text;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns raw bytes into the text lines they hold, in the given charset; "\n", "\r\n" and "\r" end a
 * line, and a last line without an end is kept.
 */
public final class Base64Encoder {

    private final Charset charset;

    public Base64Encoder(Charset charset) {
        if (charset == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.charset = charset;
    }

    public final List<String> encode(byte[] bytes) {
        if (bytes == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        final String text = new String(bytes, this.charset);
        final List<String> lines = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            final char c = text.charAt(i);
            if (c == '\n' || c == '\r') {
                lines.add(text.substring(start, i));
                if (c == '\r' && i + 1 < text.length() && text.charAt(i + 1) == '\n') {
                    i++;
                }
                start = i + 1;
            }
        }
        if (start < text.length()) {
            lines.add(text.substring(start));
        }
        return lines;
    }
}
