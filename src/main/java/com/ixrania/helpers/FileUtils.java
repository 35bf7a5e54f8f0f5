package com.ixrania.helpers;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

    /**
     * A null argument is ignored and any exception from close is swallowed, so this can be called
     * from finally blocks without a try/catch.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
        }
        return;
    }

    public static String getFileFromAssets(Context context, String jsonPath) {
        InputStream is = null;
        BufferedReader br = null;
        StringBuffer json = null;
        try {
            String assetPath = jsonPath.startsWith("file:///android_asset/") ? jsonPath.substring(22, jsonPath.length()) : jsonPath;
            is = context.getAssets().open(assetPath);
            json = new StringBuffer();
            br = new BufferedReader(new InputStreamReader(is));
            // readLine drops line terminators and lines are appended with no separator, so a
            // two-line asset "{\n}" comes back as "{}".
            String line = br.readLine();
            while (line != null) {
                json.append(line);
                line = br.readLine();
            }
            return json.toString();
        } catch (Exception ex) {
            Logger.error(FileUtils.class, "CAUGHT EXCEPTION WHEN READ FROM ASSETS: " + ex);
            // Returns null when the asset is missing or reading fails.
            return null;
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception ex) {
                Logger.error(FileUtils.class, "CAUGHT EXCEPTION WHEN CLOSING OPENED STREAMS: " + ex);
            }
        }
    }

    public static List<String> getFileLinesFromAssets(Context context, String jsonPath) {
        InputStream is = null;
        BufferedReader br = null;
        // Stays null until open succeeds. A missing asset therefore yields null, while a failure
        // during reading yields the lines read so far.
        List<String> lines = null;
        try {
            String assetPath = jsonPath.startsWith("file:///android_asset/") ? jsonPath.substring(22, jsonPath.length()) : jsonPath;
            is = context.getAssets().open(assetPath);
            lines = new ArrayList<>();
            br = new BufferedReader(new InputStreamReader(is));
            String line = br.readLine();
            while (line != null) {
                lines.add(line);
                line = br.readLine();
            }
            return lines;
        } catch (Exception ex) {
            Logger.error(FileUtils.class, "CAUGHT EXCEPTION WHEN READ FROM ASSETS: " + ex);
            return lines;
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception ex) {
                Logger.error(FileUtils.class, "CAUGHT EXCEPTION WHEN CLOSING OPENED STREAMS: " + ex);
            }
        }
    }

    public static boolean isFileExistInAssets(Context context, String jsonPath) {
        InputStream is = null;
        // Existence is tested by opening the asset: AssetManager.open throws IOException for a
        // missing path, which maps to false, and the stream is closed in finally.
        String assetPath = jsonPath.startsWith("file:///android_asset/") ? jsonPath.substring(22, jsonPath.length()) : jsonPath;
        try {
            is = context.getAssets().open(assetPath);
            return is != null;
        } catch (IOException e) {
            return false;
        } finally {
            close(is);
        }
    }

    public static boolean isFilePathToAssets(String path) {
        return path.startsWith("file:///android_asset/");
    }

    /**
     * Pair this with isFilePathToAssets, because substring(22) assumes the prefix is present; a
     * path shorter than 22 characters throws StringIndexOutOfBoundsException.
     */
    public static String trimAssetsPath(String path) {
        return path.substring(22, path.length());
    }

    /**
     * Builds <external storage>/<folderName>/<fileName>.log and replaces any existing file there
     * with contents.
     */
    public static void writeLog(Context context, String fileName, String folderName, String contents) {
        File logFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + folderName + "/");
        File file = new File(logFolder.getAbsolutePath() + "/" + fileName + ".log");
        writeStringToFile(context, contents, logFolder, file);
    }

    /**
     * Creates missing parent folders, deletes any existing file, then writes contents encoded with
     * the platform default charset. Every exception is logged and swallowed, so callers get no
     * signal of failure.
     */
    public static void writeStringToFile(Context context, String contents, File folder, File file) {
        try {
            if (!folder.exists()) {
                folder.mkdirs();
            }
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(contents.getBytes());
            fos.close();
        } catch (Exception e) {
            Logger.error(FileUtils.class, "< file> Failed to write to sd card: " + e);
        }
    }

    /**
     * Writes the bitmap to <external storage>/<folderName>/<fileName>.png, replacing any existing
     * file. PNG is lossless, so the quality value 90 has no effect on the output.
     */
    public static void storeImage(Context context, String fileName, String folderName, Bitmap bitmap) {
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + folderName + "/");
        File file = new File(folder.getAbsolutePath() + "/" + fileName + ".png");
        FileOutputStream out;
        try {
            if (!folder.exists()) {
                folder.mkdirs();
            }
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
        } catch (FileNotFoundException e) {
            Logger.error(FileUtils.class, "< file> File not found: " + e.getMessage());
        } catch (Exception e) {
            Logger.error(FileUtils.class, "< file> Error accessing file: " + e.getMessage());
        }
    }

    /**
     * Appends "\n" after every line, including the last, so "a\r\nb" becomes "a\nb\n". Closing the
     * reader also closes is.
     */
    public static String convertStreamToString(java.io.InputStream is) throws Exception {
        java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }
        reader.close();
        return sb.toString();
    }

    /**
     * Errors while opening or reading the file propagate to the caller.
     */
    public static String getStringFromFile(String filePath) throws Exception {
        File fl = new File(filePath);
        FileInputStream fin = new FileInputStream(fl);
        String ret = convertStreamToString(fin);
        //Make sure you close all streams.
        fin.close();
        return ret;
    }

    /**
     * Only builds a path under the app's cache directory, e.g. "report.txt" gives <cache
     * dir>/report.txt; no file is created on disk.
     */
    public static String createFileInInternalStorage(Context context, String fileName) {
        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getCacheDir();
        File file = new File(directory, fileName);
        return file.getAbsolutePath();
    }
}
