/*
 * Copies the content behind a content-scheme Uri into the fixed file users_backup.argo in the
 * files folder under the app's data directory, and returns that file's path. exportUri opens the
 * stream through the ContentResolver, builds the folder path from the package info, and hands the
 * stream to copyStream, which writes it in 1 KB chunks. Each export overwrites the same file. A
 * non-content Uri, a null stream or any failure yields an empty string, and failures are also
 * printed.
 */
package app.backup;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UriBackup {

    private Context context;

    public UriBackup(Context context) {
        this.context = context;
    }

    /**
     * Any existing file at destPath is truncated. The output stream is closed in finally even when
     * a read or write fails, and the exception is printed and rethrown to exportUri.
     */
    private File copyStream(InputStream srcStream, String destPath) throws IOException {
        try {
            File dstFile = new File(destPath);
            OutputStream dstStream = new FileOutputStream(dstFile);
            try {
                byte[] buffer = new byte[1024];
                int length;

                while ((length = srcStream.read(buffer)) != -1) {
                    dstStream.write(buffer, 0, length);
                }
            } finally {
                dstStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

        return new File(destPath);
    }

    public String exportUri(Uri srcUri) {
        String dstPath = "";

        //Only content URIs are copied, into the app's internal files folder
        if (ContentResolver.SCHEME_CONTENT.equals(srcUri.getScheme())) {
            try {
                //Open an input stream to the URI
                InputStream srcStream = context.getContentResolver().openInputStream(srcUri);
                if (srcStream == null) return "";
                try {
                    //Path of the app's internal files folder
                    String dstFolder = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.dataDir + "/files";

                    //Copy the file and return its path
                    dstPath = copyStream(srcStream, dstFolder + "/users_backup.argo").getPath();
                } finally {
                    srcStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dstPath;
    }
}
