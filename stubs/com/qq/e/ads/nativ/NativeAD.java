/*
 * Stand-in for the ally ad service's (net 29) native (custom render) ad (the real ad SDK is not part of this project).
 * A plain stand-in that always fills: loadAD(count) answers on the main looper with count ads for the position,
 * each with a title, a description and the URLs of its icon and image. The stand-in service serves them on this
 * machine (a port of its own): every icon is icon.png and every image image.png, each one solid colour.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

public class NativeAD {
    private static String sServiceUrl;

    private final String mAppId;
    private final String mPosId;
    private final NativeADListener mListener;

    public NativeAD(Context context, String appId, String posId, NativeADListener listener) {
        mAppId = appId;
        mPosId = posId;
        mListener = listener;
    }

    /**
     * Always answers with exactly count ads and never fails, unlike the real service.
     */
    public void loadAD(final int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<NativeADData> ads = new ArrayList<>();
                for (int i = 1; i <= count; i++) {
                    // Unlike the real service, the URLs lead to a server on this machine serving
                    // bundled pictures.
                    String url = serviceUrl() + mAppId + "/" + mPosId + "/" + i;
                    ads.add(new NativeADData("广告 " + mPosId + "-" + i, "应用 " + mAppId + " 广告位 " + mPosId + " 的第 " + i + " 条广告",
                            url + "/icon.png", url + "/image.png"));
                }
                mListener.onADLoaded(ads);
            }
        });
    }

    /** Starts the service's picture server once; its address. */
    private static synchronized String serviceUrl() {
        if (sServiceUrl == null) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), 0), 0);
                server.createContext("/ally/", new HttpHandler() {
                    @Override
                    public void handle(HttpExchange exchange) throws IOException {
                        String path = exchange.getRequestURI().getPath();
                        try (InputStream in = NativeAD.class.getResourceAsStream(path.substring(path.lastIndexOf('/') + 1));
                             OutputStream out = exchange.getResponseBody()) {
                            if (in == null) {
                                exchange.sendResponseHeaders(404, -1);
                                return;
                            }
                            byte[] png = in.readAllBytes();
                            exchange.getResponseHeaders().set("Content-Type", "image/png");
                            exchange.sendResponseHeaders(200, png.length);
                            out.write(png);
                        }
                    }
                });
                server.start();
                sServiceUrl = "http://localhost:" + server.getAddress().getPort() + "/ally/";
            } catch (IOException e) {
                throw new IllegalStateException("the ally ad service cannot listen", e);
            }
        }
        return sServiceUrl;
    }
}
