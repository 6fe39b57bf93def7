/*
 * Holds folder paths under the app's files directory and writes, reads and deletes small files
 * there. Nothing creates the folders up front: saveData makes the folder when it writes. Until
 * init runs every folder path is empty, so anything built from them points elsewhere.
 */
package com.ixnevex.assembly.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The app's folders and small file helpers. {@link #init(Context)} sets the folders when the
 * application starts; CACHE and CONTENT end with a slash, FILEAPK and PHOTO_APP do not.
 */
public class FileUtil {

    public static String CACHE = "";
    public static String CONTENT = "";
    public static String FILEAPK = "";
    public static String PHOTO_APP = "";

    /**
     * saveData writes nothing while this is false.
     */
    public static boolean canSaveFlag = true;

    public static void init(Context context) {
        // Everything lives in app-private internal storage.
        String root = context.getFilesDir().getAbsolutePath();
        CACHE = root + "/cache/";
        CONTENT = root + "/content/";
        FILEAPK = root + "/apk";
        PHOTO_APP = root + "/photo";
    }

    public static void saveData(String data, String dir, String name) {
        // Text is written as UTF-8, matching how readTextFile decodes it.
        saveData(data.getBytes(StandardCharsets.UTF_8), dir, name);
    }

    public static void saveData(byte[] data, String dir, String name) {
        if (!canSaveFlag) {
            return;
        }
        File folder = new File(dir);
        // Creates any missing parent folders. An existing file of that name is overwritten.
        folder.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(folder, name))) {
            out.write(data);
        } catch (Exception e) {
            // Errors are only printed, so the caller cannot tell a failed write from a successful
            // one.
            e.printStackTrace();
        }
    }

    /**
     * area: comp. Writes the throwable's stack trace to CACHE/crash/, on a daemon thread, for a
     * failure the app goes on after (a component row that could not be shown).
     */
    public static void saveCrashInfo2FileDaemon(final Throwable throwable) {
        final java.io.StringWriter trace = new java.io.StringWriter();
        // The trace is captured on the caller's thread, so only the disk write happens in the
        // background.
        throwable.printStackTrace(new java.io.PrintWriter(trace));
        Thread thread = new Thread(() -> saveData(trace.toString(), CACHE + "crash/", "crash-" + System.currentTimeMillis() + ".txt"));
        // A daemon thread does not keep the process alive to finish the write.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * The file's text, or null when it can't be read.
     */
    public static String readTextFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Read as UTF-8. A missing file or a read error gives null rather than an exception.
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isFileEnable(String path) {
        File file = new File(path);
        // An empty file counts the same as a missing one.
        return file.exists() && file.length() > 0;
    }

    public static void delFile(String path) {
        new File(path).delete();
    }

    /**
     * "icons/tab_home.png" gives "tab_home".
     */
    public static String getFileNameNoSuffix(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name like ".nomedia" whole. Only the last suffix goes, so "a.tar.gz"
        // gives "a.tar".
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
