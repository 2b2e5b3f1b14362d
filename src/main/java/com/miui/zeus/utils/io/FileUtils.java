/*
 * File helpers for copying a stream into a file, setting permissions, checking whether a file
 * exists, deleting recursively and renaming. Most failures come back as false or are logged rather
 * than thrown. The permission and delete helpers ignore the booleans that File returns.
 */
package com.miui.zeus.utils.io;

import android.os.Environment;
import android.text.TextUtils;

import com.miui.zeus.logger.ZeusLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtils {
    private static final String TAG = "FileUtils";
    private static final int BUFFER_SIZE = 1024 * 4;

    public static boolean writeStreamToFile(InputStream in, String dstPath) {
        File dstFile = new File(dstPath);
        return writeStreamToFile(in, dstFile);
    }

    /**
     * Replaces dstFile with the full contents of in and returns true after every byte has been
     * written. The caller still owns in; this method does not close it.
     */
    public static boolean writeStreamToFile(InputStream in, File dstFile) {
        try {
            // If a file already exists and cannot be deleted, the copy stops with false before any
            // output is opened.
            if (dstFile.exists() && !dstFile.delete()) {
                return false;
            }
            ZeusLogger.d(
                    TAG,
                    "1:"
                            + Environment.getExternalStorageDirectory().getAbsolutePath()
                            + " , " + dstFile.getAbsolutePath() + " "
                            + dstFile.exists());
            int len;
            FileOutputStream out = new FileOutputStream(dstFile);
            try {
                byte[] buffer = new byte[BUFFER_SIZE];
                // Copies 4 KB at a time until read returns -1; for example, a 10000-byte stream is
                // written as 4096, 4096 and 1808 bytes.
                while ((len = in.read(buffer)) >= 0) {
                    out.write(buffer, 0, len);
                }
                return true;
            } finally {
                // Flush and sync run in finally, so they also run when a write throws. An
                // IOException from flush reaches the outer catch, and the method returns false.
                out.flush();
                try {
                    // A failed sync is only printed, so the method can still return true.
                    out.getFD().sync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                IOUtil.closeQuietly(out);
            }
        } catch (IOException e) {
            ZeusLogger.e(TAG, "copy inputStream exception", e);
            return false;
        }
    }

    public static void makeReadableAndExecutable(File file) {
        // Passing false as the owner-only flag grants read and execute to all users, not just the
        // owner.
        file.setReadable(true, false);
        file.setExecutable(true, false);
    }

    public static void makeReadable(File file) {
        file.setReadable(true, false);
    }

    public static boolean isFileExists(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            return file.exists();
        }
        return false;
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    public static void deleteFileOrDirectory(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        deleteRecursively(new File(path));
    }

    public static void deleteRecursively(File file) {
        if (file == null) {
            return;
        }
        // Children are deleted first because File.delete fails on a non-empty directory. If
        // listFiles returns null, no children are deleted and only the final delete is tried.
        if (file.isDirectory()) {
            final File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    deleteRecursively(child);
                }
            }
        }
        file.delete();
    }


    public static boolean renameFile(String oldFilePath, String newFilePath) {
        if (TextUtils.isEmpty(oldFilePath) || TextUtils.isEmpty(newFilePath)) {
            return false;
        }

        File oldFile = new File(oldFilePath);
        File newFile = new File(newFilePath);

        return doRename(oldFile, newFile);
    }

    private static boolean doRename(File source, File dest) {
        try {
            // renameTo signals most failures by returning false; the catch covers anything it
            // throws, such as a SecurityException.
            return source.renameTo(dest);
        } catch (Exception e) {
            ZeusLogger.e(TAG, "rename exception", e);
        }
        return false;
    }
}
