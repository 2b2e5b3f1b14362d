/*
 * Blocking HTTP helper: get and post both go through request, which opens an HttpURLConnection
 * with connect and read timeouts, writes a form body for POST and reads the whole response as
 * UTF-8 text. Encoding failures in post return null silently, while connection errors, non-200
 * statuses and I/O errors are logged and also return null, so callers need only a null check.
 * Android rejects network calls on the main thread, so callers run it on their own threads.
 */
package com.soul.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 同步 HTTP 请求，须在子线程调用
 */
public class HttpUtil {
    /**
     * In milliseconds: 10,000 ms is ten seconds, applied separately to connecting and to each
     * read.
     */
    private static final int TIMEOUT = 10 * 1000;

    /**
     * @return 响应内容，失败返回 null
     */
    public static String get(String url) {
        return request(url, null);
    }

    /**
     * 以表单提交
     *
     * @return 响应内容，失败返回 null
     */
    public static String post(String url, Map<String, String> form) {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : form.entrySet()) {
                // Pairs are joined with '&', so {a=1, b=x y} becomes a=1&b=x+y; a HashMap has no
                // fixed order, so the pair order can vary.
                if (body.length() > 0) {
                    body.append('&');
                }
                // A null value is sent as an empty one, as in "key=".
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (Exception e) {
            return null;
        }
        // An empty form still sends a POST with an empty body, since only a null body means GET.
        return request(url, body.toString());
    }

    private static String request(String url, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream os = conn.getOutputStream();
                os.write(body.getBytes("UTF-8"));
                os.close();
            }
            // Any status other than 200, including other 2xx codes such as 201, counts as failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                SGDebug.print_w("HttpUtil " + url + " -> " + conn.getResponseCode());
                return null;
            }
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // Reads in 1 KB chunks until end of stream, holding the whole body in memory.
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            is.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            SGDebug.print_w("HttpUtil " + url + " : " + e);
            return null;
        } finally {
            // Runs on success and on every failure path, so the connection is always released.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
