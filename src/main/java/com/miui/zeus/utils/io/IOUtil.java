/*
 * Stream helpers for reading a stream fully into bytes, hex-encoding bytes, closing without
 * exceptions and comparing two streams byte by byte. readStreamToBytes closes its input.
 * isSameContent leaves closing to the caller and uses fill so that both streams are compared in
 * blocks of the same size.
 */
package com.miui.zeus.utils.io;

import com.miui.zeus.logger.ZeusLogger;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public final class IOUtil {
    private static final String TAG = "IOUtil";
    private static final int BUFFER_SIZE = 8192;

    /**
     * Reads until read returns 0 or -1, closes both streams in finally, and returns null instead
     * of throwing on any error.
     */
    public static byte[] readStreamToBytes(InputStream input) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[BUFFER_SIZE];
        try {
            int nRead = 0;
            while ((nRead = input.read(buffer, 0, BUFFER_SIZE)) > 0) {
                output.write(buffer, 0, nRead);
            }
            return output.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.closeQuietly(input);
            IOUtil.closeQuietly(output);
        }
        return null;
    }

    /**
     * Produces lowercase hex with two digits per byte, so the bytes 0x0A and 0xFF give "0aff"; a
     * null array gives an empty string.
     */
    public static String bytesToHex(byte md[]) {
        if (null == md) {
            return "";
        }
        StringBuilder hexStringBuilder = new StringBuilder();
        for (byte bt : md) {
            // Masking with 0xFF turns a negative byte such as -1 into 255, so it prints as "ff"
            // rather than "ffffffff".
            String hex = Integer.toHexString(bt & 0xFF);
            while (hex.length() < 2) {
                hex = "0" + hex;
            }
            hexStringBuilder.append(hex);
        }
        return hexStringBuilder.toString();
    }

    /**
     * Close the Closeable object and ignore any {@link Exception} or
     * null pointers.
     *
     * @param closeable the close object.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // ignore.
            }
        }
    }

    /** Reads until the buffer is full or the stream ends; -1 at the end of the stream, as read does. */
    private static int fill(InputStream input, byte[] buffer) throws IOException {
        int count = 0;
        int n;
        while (count < buffer.length && (n = input.read(buffer, count, buffer.length - count)) > 0) {
            count += n;
        }
        return count == 0 ? -1 : count;
    }

    public static boolean isSameContent(InputStream one, InputStream two) {
        if (one == null || two == null) {
            return false;
        }
        // The same stream object counts as equal to itself without reading any bytes.
        if (one == two) {
            return true;
        }

        long startTime = System.currentTimeMillis();
        try {
            int count1 = 0;
            int count2 = 0;
            byte[] buffer1 = new byte[1024];
            byte[] buffer2 = new byte[1024];
            while (true) {
                // fill reads until a block is full, so short reads on one stream do not cause a
                // false mismatch; for example, two 1500-byte streams both give blocks of 1024 and
                // then 476 bytes.
                count1 = fill(one, buffer1);
                count2 = fill(two, buffer2);
                // Blocks of different lengths mean the streams have different lengths, because
                // fill returns less than a full block only at the end of a stream.
                if (count1 != count2) {
                    return false;
                }

                if (count1 < 0)// EOF
                    break;

                for (int i = 0; i < count1; i++) {
                    if (buffer1[i] != buffer2[i])
                        return false;
                }
            }

            return true;
        } catch (Exception e) {
            // Any exception while reading counts as different content.
            return false;
        } finally {
            // The elapsed time is logged at error level on every return path, including after an
            // exception.
            ZeusLogger.e(TAG, "the time is " + (System.currentTimeMillis() - startTime));
        }
    }

}
