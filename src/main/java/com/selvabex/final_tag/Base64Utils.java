package com.selvabex.final_tag;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.selvabex.app.album.Photo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Photo uploads. A batch of photos goes to the server as one standard zip, base64-encoded, with
 * one entry a photo; the entry is named by the photo's file name (Photo.getFileName, else the last
 * part of its path). The zip title sent beside it is those entry names joined with ",". An empty
 * batch gives "" for both.
 */
public class Base64Utils {

    private static final String TAG = "Base64Utils";

    /**
     * The file's bytes in base64, "" when it cannot be read.
     */
    public static String fileToBase64Str(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            Log.e(TAG, "fileToBase64Str " + path, e);
            return "";
        }
    }

    /**
     * Whether the files, their zip and its base64 text (about three times their size) fit in the
     * memory the app has left.
     */
    public static boolean canUpload(List<Photo> list) {
        long total = 0;
        for (Photo p : list) {
            total += new File(p.getPath()).length();
        }
        Runtime rt = Runtime.getRuntime();
        long free = rt.maxMemory() - (rt.totalMemory() - rt.freeMemory());
        return total * 3 < free;
    }

    /**
     * The zip title of a news upload; classId is not part of it.
     */
    public static String getZipTitle(List<Photo> list, String classId) {
        return getZipTitleNotice(list);
    }

    public static String getZipTitle2(List<Photo> list) {
        return getZipTitleNotice(list);
    }

    public static String getZipTitleNotice(List<Photo> list) {
        return TextUtils.join(",", entryNames(list));
    }

    public static String getZipBase64Str(List<Photo> list) {
        return filesToZipBase64Notice(list);
    }

    /**
     * The photos zipped and base64-encoded; "" for an empty list or when a file cannot be read.
     */
    public static String filesToZipBase64Notice(List<Photo> list) {
        if (list == null || list.isEmpty()) return "";
        List<String> names = entryNames(list);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < list.size(); i++) {
                zip.putNextEntry(new ZipEntry(names.get(i)));
                try (InputStream in = new FileInputStream(list.get(i).getPath())) {
                    copy(in, zip);
                }
                zip.closeEntry();
            }
        } catch (IOException e) {
            Log.e(TAG, "filesToZipBase64Notice", e);
            return "";
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    private static List<String> entryNames(List<Photo> list) {
        List<String> names = new ArrayList<>();
        if (list == null) return names;
        for (Photo p : list) {
            names.add(TextUtils.isEmpty(p.getFileName()) ? FileTools.getFileName(p.getPath()) : p.getFileName());
        }
        return names;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }
}
