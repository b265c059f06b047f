package com.zalsavan.zalsavan_arckey;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * ARGO_APPLICATION_DEEPLINK_getInitialLink and the ArgoDeepLinkEvent channel (app/files/ContentUriHandler,
 * app/backup/UriBackup): links reach the plug-in in the launch intent and in new intents.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkJobTest {

    @Before
    public void start() throws Exception {
        TestHost.installSdk();
        Robolectric.setupContentProvider(Documents.class, "docs");
        for (String doc : new String[] {"content://docs/42", "content://docs/message_attachment_external/7"}) {
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(Uri.parse(doc),
                    new ByteArrayInputStream(("content of " + doc).getBytes(StandardCharsets.UTF_8)));
        }
    }

    @Test
    public void theLaunchLinkIsCopiedToTheCacheAndGivenOnce() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("content://docs/42")));
        DartSide dart = new DartSide(controller.setup().get().getFlutterEngine(), System.out);

        File copy = new File(controller.get().getExternalCacheDir(), "report.pdf");
        assertEquals(DartSide.json(Uri.fromFile(copy).toString()), call(dart));
        assertEquals("content of content://docs/42", read(copy));
        assertEquals("\"\"", call(dart));
    }

    @Test
    public void newLinksAndSharedAttachmentsComeAsEvents() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        DartSide dart = new DartSide(controller.get().getFlutterEngine(), new PrintStream(printed, true));
        dart.listen("com.valmerel.torlelio/ArgoDeepLinkEvent");
        // Flutter's loader makes the files folder at start (PathUtils.getFilesDir); the stand-in doesn't.
        controller.get().getFilesDir();
        assertEquals("null", call(dart));

        String link = "arckey://widget/device/open?deviceAddress=00%3A15%3A42%3AA1%3AB2%3AC4&openType=PIN";
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("content://docs/message_attachment_external/7")));

        File backup = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "files/users_backup.argo");
        assertEquals("com.valmerel.torlelio/ArgoDeepLinkEvent: " + DartSide.json(link) + System.lineSeparator()
                + "com.valmerel.torlelio/ArgoDeepLinkEvent: " + DartSide.json("file://" + backup.getPath()),
                printed.toString().trim());
        assertEquals("content of content://docs/message_attachment_external/7", read(backup));
    }

    private static String call(DartSide dart) throws Exception {
        return dart.call(DartSide.METHOD_CHANNEL, "ARGO_APPLICATION_DEEPLINK_getInitialLink", null, 5000);
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** The sharing app's document: its display name here, its bytes registered with the resolver. */
    public static final class Documents extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[] {"report.pdf"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
