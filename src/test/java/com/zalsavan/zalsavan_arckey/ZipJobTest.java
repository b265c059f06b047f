package com.zalsavan.zalsavan_arckey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.FileHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ARGO_APPLICATION_ZIP_zip over the plug-in's channel (app/files/ZipArchiver); needs no SDK. */
@RunWith(RobolectricTestRunner.class)
public class ZipJobTest {

    @Test
    public void zipsAFileBesideItAndADirectoryWithAPasswordIntoAFolder() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartSide dart = new DartSide(activity.getFlutterEngine(), System.out);
        File dir = new File(activity.getFilesDir(), "photos");
        write(new File(dir, "a.txt"), "alpha");
        write(new File(dir, "b.txt"), "beta");
        write(new File(dir, "sub/c.txt"), "gamma");

        String plain = dir + "/a.zip";
        assertEquals(DartSide.json(plain), dart.call(DartSide.METHOD_CHANNEL, "ARGO_APPLICATION_ZIP_zip",
                args(dir + "/a.txt", "", ""), 5000));
        ZipFile zip = new ZipFile(plain);
        assertFalse(zip.isEncrypted());
        assertEquals("[a.txt]", names(zip).toString());

        String folder = activity.getFilesDir() + "/out/";
        assertEquals(DartSide.json(folder + "photos.zip"), dart.call(DartSide.METHOD_CHANNEL, "ARGO_APPLICATION_ZIP_zip",
                args(dir.getPath(), folder, "s3cret"), 5000));
        zip = new ZipFile(folder + "photos.zip");
        assertTrue(zip.isEncrypted());
        // The directory's contents, its subfolder's too: a.zip from the first call is among them by now.
        assertEquals("[a.txt, a.zip, b.txt, sub/, sub/c.txt]", names(zip).toString());
        zip.setPassword("s3cret");
        zip.extractFile("b.txt", folder);
        assertEquals("beta", new String(Files.readAllBytes(new File(folder, "b.txt").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aZipPathGetsItsFolderMadeAndAMissingSourceIsAGenericError() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartSide dart = new DartSide(activity.getFlutterEngine(), System.out);
        write(new File(activity.getFilesDir(), "users.argo"), "users");

        String dest = activity.getFilesDir() + "/backups/2026/users-backup.zip";
        assertEquals(DartSide.json(dest), dart.call(DartSide.METHOD_CHANNEL, "ARGO_APPLICATION_ZIP_zip",
                args(activity.getFilesDir() + "/users.argo", dest, ""), 5000));
        assertEquals("[users.argo]", names(new ZipFile(dest)).toString());
        // A name without an extension keeps its whole name.
        write(new File(activity.getFilesDir(), "notes"), "notes");
        assertEquals(DartSide.json(activity.getFilesDir() + "/notes.zip"), dart.call(DartSide.METHOD_CHANNEL,
                "ARGO_APPLICATION_ZIP_zip", args(activity.getFilesDir() + "/notes", "", ""), 5000));

        assertEquals("error Status_Code_Generic_ERR_RPY: ", dart.call(DartSide.METHOD_CHANNEL, "ARGO_APPLICATION_ZIP_zip",
                args(activity.getFilesDir() + "/none.txt", "", ""), 5000));
    }

    private static Map<String, Object> args(String src, String dest, String password) {
        Map<String, Object> args = new HashMap<>();
        args.put("src", src);
        args.put("dest", dest);
        args.put("password", password);
        return args;
    }

    private static TreeSet<String> names(ZipFile zip) throws Exception {
        TreeSet<String> names = new TreeSet<>();
        for (Object header : zip.getFileHeaders()) {
            names.add(((FileHeader) header).getFileName());
        }
        return names;
    }

    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
