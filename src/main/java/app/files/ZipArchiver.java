/*
 * Answers the zip command. It reads the src, dest and password arguments and derives the archive
 * path from them. It then adds a single file or a directory's contents with zip4j. The result is
 * the archive path, or an error result when zip4j throws.
 */
package app.files;

import java.io.File;

import app.flutter.bridge.CommandHandler;
import app.result2.EmptyResult;
import app.result2.ErrorResult;
import app.result2.Result;
import app.result2.ValueResult;

import io.flutter.plugin.common.MethodCall;

import net.lingala.zip4j.model.ZipParameters;

import net.lingala.zip4j.core.ZipFile;

import net.lingala.zip4j.exception.ZipException;

import app.codes.StatusCode;

public class ZipArchiver implements CommandHandler {

    /**
     * Without dest, the archive sits next to the source: file /a/photo.jpg gives /a/photo.zip and
     * directory /a/docs gives /a/docs.zip. A dest ending in the separator is a directory, so /out/
     * with /a/photo.jpg gives /out/photo.zip; directories keep their full name, so /a/v1.2 gives
     * /out/v1.2.zip. Any other dest is used verbatim.
     */
    private String zipDestination(File srcFile, String dest) {
        if (dest == null || dest.isEmpty()) {
            if (srcFile.isDirectory()) {
                return srcFile.getParent() + File.separator + srcFile.getName() + ".zip";
            }
            String name = srcFile.getName().lastIndexOf(".") < 0 ? srcFile.getName()
                : srcFile.getName().substring(0, srcFile.getName().lastIndexOf("."));
            return srcFile.getParent() + File.separator + name + ".zip";
        } else {
            ensureDirectory(dest);
            if (dest.endsWith(File.separator)) {
                String fileName = srcFile.isDirectory() || srcFile.getName().lastIndexOf(".") < 0 ? srcFile.getName()
                    : srcFile.getName().substring(0, srcFile.getName().lastIndexOf("."));
                return dest + fileName + ".zip";
            }
            return dest;
        }
    }

    /**
     * A path ending in the separator is itself the directory to create; otherwise its absolute
     * parent is created. The result of mkdirs is ignored.
     */
    private void ensureDirectory(String dest) {
        File parentDir;
        if (dest.endsWith(File.separator)) {
            parentDir = new File(dest);
        } else {
            parentDir = new File(dest).getAbsoluteFile().getParentFile();
        }
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }
    }

    /**
     * A null from zip becomes an ErrorResult with the generic status name and an empty message.
     */
    private Result archive(MethodCall action) {
        String src = (String) action.argument("src");
        String dest = (String) action.argument("dest");
        String password = (String) action.argument("password");
        String result = zip(src, dest, password);
        if (result == null) {
            return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), "", null);
        } else {
            return new ValueResult(result);
        }
    }

    private String zip(String src, String dest, String password) {
        File srcFile = new File(src);
        dest = zipDestination(srcFile, dest);

        ZipParameters parameters = new ZipParameters();
        parameters.setCompressionMethod(8);
        parameters.setCompressionLevel(5);
        // Encryption is applied only for a non-empty password; null or "" gives an unencrypted
        // archive.
        if (password != null && !password.isEmpty()) {
            // protect the archive with the given password
            parameters.setEncryptFiles(true);
            parameters.setEncryptionMethod(0);
            parameters.setPassword(password.toCharArray());
        }

        try {
            ZipFile zipFile = new ZipFile(dest);
            if (srcFile.isDirectory()) {
                // The contents of the directory are added recursively, not the directory itself.
                parameters.setIncludeRootFolder(false);
                zipFile.addFolder(srcFile, parameters);
            } else {
                zipFile.addFile(srcFile, parameters);
            }

            return dest;
        } catch (ZipException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Result handleCommand(MethodCall action) {
        if (action.method.equals("ARGO_APPLICATION_ZIP_zip")) {
            return archive(action);
        }
        return new EmptyResult();
    }
}
