package app.files;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.flutter.bridge.CommandHandler;
import app.result2.EmptyResult;
import app.result2.Result;
import app.result2.ValueResult;

import io.flutter.plugin.common.MethodCall;

import v4.ListenerHolder;

public class ContentUriHandler implements CommandHandler {

    Context context;
    private String pendingLink;

    public ContentUriHandler(Context context) {
        this.context = context;
    }

    /**
     * Reads in 8192-byte chunks until read returns 0 or -1, so a zero-length read also ends the
     * copy.
     */
    private void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = input.read(buffer)) > 0) {
            output.write(buffer, 0, n);
        }
    }

    /**
     * Maps the resolver's MIME type to an extension, for example image/png to png; the result is
     * null when either lookup knows nothing.
     */
    private String getExtension(Uri uri) {
        String mimeType = context.getContentResolver().getType(uri);
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
    }

    /**
     * Keeps only the final path segment of the display name, so "a/b/c.pdf" becomes "c.pdf" and
     * the copy stays inside the cache directory. An empty name, "." or ".." falls back to
     * "temp_file". An extension is appended only when the name has no dot at all, so "temp_file"
     * with image/png becomes "temp_file.png".
     */
    private String resolveFileName(Uri uri) {
        String fileName = queryDisplayName(uri);
        if (fileName != null) {
            // keep only the last path segment of the provided name
            fileName = new File(fileName).getName();
            if (fileName.isEmpty() || fileName.equals(".") || fileName.equals("..")) {
                fileName = null;
            }
        }
        if (fileName == null) {
            fileName = "temp_file";
        }
        // append the extension if the name has none
        if (!fileName.contains(".")) {
            String extension = getExtension(uri);
            if (extension != null) {
                fileName = fileName + "." + extension;
            }
        }
        return fileName;
    }

    /**
     * Reads DISPLAY_NAME from the first row, or returns null when the cursor is null or empty, or
     * when it lacks the column.
     */
    private String queryDisplayName(Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(
                uri, new String[]{OpenableColumns.DISPLAY_NAME},
                null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index != -1) {
                    return cursor.getString(index);
                }
            }
        }
        return null;
    }

    private String copyContentToCache(String source) {
        if (source == null) {
            return null;
        }
        if (!source.startsWith("content://")) {
            return source;
        }
        try {
            Uri uri = Uri.parse(source);
            String fileName = resolveFileName(uri);
            File file = new File(context.getExternalCacheDir(), fileName);
            // The boolean result is ignored; an existing file of the same name is truncated by the
            // output stream and overwritten.
            file.createNewFile();
            try (FileOutputStream outputStream = new FileOutputStream(file);
                 InputStream inputStream = context.getContentResolver().openInputStream(uri);
            ) {
                copyStream(inputStream, outputStream);
                outputStream.flush();
            }
            return Uri.fromFile(file).toString();
        } catch (IOException e) {
            // ignore
        }
        return "";
    }

    /**
     * Holder whose sink field deliverLink reads each time it is called, so a sink attached later
     * is picked up.
     */
    private ListenerHolder listener = new ListenerHolder();
    /**
     * Link kept for deliverLink when it is called with null; cleared once a value reaches the
     * sink.
     */
    private String lastResult;

    public ListenerHolder getListener() {
        return listener;
    }

    @Override
    public Result handleCommand(MethodCall action) {
        // Returns the pending link, which is null if setLink was never called. It then resets the
        // link through setLink(""), which passes "" through unchanged, so a second call returns
        // "".
        if (action.method.equals("ARGO_APPLICATION_DEEPLINK_getInitialLink")) {
            String result = pendingLink;
            setLink("");
            return new ValueResult(result);
        }
        return new EmptyResult();
    }

    /**
     * A null input leaves the pending link as it was but still sets lastResult to null.
     */
    public void setLink(String uriString) {
        String link = copyContentToCache(uriString);
        pendingLink = link != null ? link : pendingLink;
        lastResult = link;
    }

    /**
     * A null argument falls back to the stored lastResult, and a still-null value is sent as "".
     * Without a sink the value stays in lastResult, so a later call with null can send it.
     */
    public void deliverLink(String uri) {
        if (uri == null) {
            uri = lastResult;
        }
        lastResult = uri;
        if (listener != null) {
            io.flutter.plugin.common.EventChannel.EventSink sink = listener.sink;
            if (sink != null) {
                if (uri == null) {
                    lastResult = "";
                }
                sink.success(lastResult);
                lastResult = null;
            }
        }
    }

}
