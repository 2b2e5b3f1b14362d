/*
 * Carries HTTP-style requests over a MiLink channel. Each request is built as a protobuf
 * RequestInfo and sent as PacketData, with its command derived from the URL by
 * CommandUtil.fromUrl. Replies come back through sendDataBySimpleChannel with a 15 s timeout and
 * are parsed as ResponseInfo. getInstance lazily creates one shared transfer whose constructor
 * starts the channel and blocks for up to 5 s on connectLock. The StateObserver and
 * MiLinkEventListener both receive this instance and share its fields.
 */
package com.xiaomi.hy.dj.net;

import android.text.TextUtils;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.client.MiLinkChannelClient;
import com.mi.milink.sdk.client.MiLinkObserver;
import com.xiaomi.hy.dj.log.Logger;
import com.xiaomi.hy.dj.pb.HttpTransfer;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 使用milink传输协议的类
 */
public class MiLinkTransfer {
    /**
     * Tag for the request and response lines logged at warn level, which appear only when Logger
     * is enabled.
     */
    private static final String TAG = "MiDJSdk";
    /**
     * 请求方式
     */
    private static final int METHOD_GET = 0;
    /**
     * Written into the RequestInfo method field: get uses 0 and post and postBytes use 1.
     */
    private static final int METHOD_POST = 1;

    /**
     * Picked per request from the URL prefix; any URL not starting with "https" is sent as 0.
     */
    private static final int PROTOCOL_HTTP = 0;
    private static final int PROTOCOL_HTTPS = 1;

    /**
     * 请求超时时间
     */
    private static final int TIMEOUT_MS = 15 * 1000;

    /**
     * Volatile so that the unsynchronized first null check in getInstance sees a fully constructed
     * object.
     */
    private static volatile MiLinkTransfer instance;


    /**
     * 连接了milink
     */
    boolean connected;
    long initTime = 0;
    /**
     * A zero-length array used only as a monitor; waitForConnection waits on it, and the wait ends
     * early only if other code calls notify on the same object.
     */
    byte[] connectLock = new byte[0];
    /**
     * Created with this instance during field initialization, before the constructor body
     * registers it with the client.
     */
    MiLinkObserver stateObserver = new StateObserver(this);

    public MiLinkChannelClient client;  //milink 链接

    /**
     * The observer and event listener are registered before initUseChannelMode so that events
     * raised during startup reach them. The constructor then blocks the calling thread for up to 5
     * s.
     */
    public MiLinkTransfer() {
        client = new MiLinkChannelClient();
        client.setMilinkStateObserver(stateObserver);
        client.setEventListener(new MiLinkEventListener(this));
        initTime = System.currentTimeMillis();
        client.initUseChannelMode();
        waitForConnection();
    }

    /**
     * Double-checked locking: the first call builds the instance inside the class lock, so any
     * concurrent callers also wait out the constructor's connection wait.
     */
    public static MiLinkTransfer getInstance() {
        if (instance == null) {
            synchronized (MiLinkTransfer.class) {
                if (instance == null) {
                    instance = new MiLinkTransfer();
                }
            }
        }
        return instance;
    }

    /**
     * 是否已经连接了milink
     *
     * @return true - 是, 可以请求后台 , false 否
     */
    public boolean isConnected() {
        return connected;
    }

    /**
     * http get 请求
     *
     * @param url     url
     * @param headers 头部
     * @param params  参数
     * @return get 请求的结果
     */
    public HttpTransfer.ResponseInfo get(String url, Map<String, String> headers,
                                         Map<String, String> params) throws IOException {
        HttpTransfer.RequestInfo.Builder builder = HttpTransfer.RequestInfo.newBuilder();
        builder.setMethod(METHOD_GET);
        // url must be non-null, because startsWith throws NullPointerException on null.
        if (url.startsWith("https")) {
            builder.setProtocol(PROTOCOL_HTTPS);
        } else {
            builder.setProtocol(PROTOCOL_HTTP);
        }

        if (params != null && params.size() > 0) {
            StringBuilder ps = new StringBuilder();
            for (Map.Entry<String, String> pair : params.entrySet()) {
                if (ps.length() > 0) {
                    ps.append("&");
                }
                ps.append(pair.getKey());

                ps.append("=");
                // A null value makes URLEncoder.encode throw, and the catch leaves just "key=" for
                // that pair.
                try {
                    ps.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
                } catch (Exception e) {
                    ps.append("");
                }
            }
            if (!ps.toString().equals("") && !ps.toString().equals("?")) {
                url += (url.contains("?")) ? "&" : "?";
                url += ps.toString();
            }

        }
        // The URL already has the query appended, so the query is part of both the request URL and
        // the command that fromUrl derives from it.
        builder.setUrl(url);
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> pair : headers.entrySet()) {
                builder.addHeaders(HttpTransfer.NameValuePair.newBuilder().setName(pair.getKey()).setValue(pair.getValue()).build());
            }
        }
        HttpTransfer.RequestInfo requestInfo = builder.build();
        PacketData packetData = new PacketData();
        packetData.setCommand(CommandUtil.fromUrl(url));
        packetData.setData(requestInfo.toByteArray());
        // get and send mark packets as needing caching; post and postBytes leave this unset.
        packetData.setNeedCached(true);
        // A null reply gives a null result. Malformed reply bytes make parseFrom throw
        // InvalidProtocolBufferException, which is an IOException.
        PacketData response = client.sendDataBySimpleChannel(packetData, TIMEOUT_MS);
        if (response != null) {
            return HttpTransfer.ResponseInfo.parseFrom(response.getData());
        }
        return null;
    }

    /**
     * Sends an already built protobuf message under an explicit command, with no RequestInfo
     * wrapper, and returns the raw reply packet. It returns null without sending if req is null or
     * cmd is null or empty.
     */
    public PacketData send(String cmd, GeneratedMessage req) throws IOException {
        if (req == null || TextUtils.isEmpty(cmd)) {
            return null;
        }
        Logger.warn(TAG, cmd + " req " + req);
        PacketData packetData = new PacketData();
        packetData.setCommand(cmd);
        packetData.setData(req.toByteArray());
        packetData.setNeedCached(true);
        PacketData response = client.sendDataBySimpleChannel(packetData, TIMEOUT_MS);
        Logger.warn(TAG, cmd + " resp " + response);
        return response;
    }

    /**
     * http post 请求
     *
     * @param url     url
     * @param headers 头部
     * @param params  参数
     * @return post 请求的结果
     */
    public HttpTransfer.ResponseInfo post(String url, Map<String, String> headers, Map<String, String> params) throws IOException {
        // Unlike get, params are sent as name-value pairs inside RequestInfo and the URL is left
        // unchanged, so the command is derived from the bare URL.
        HttpTransfer.RequestInfo.Builder builder = HttpTransfer.RequestInfo.newBuilder();
        builder.setUrl(url);
        builder.setMethod(METHOD_POST);
        if (url.startsWith("https")) {
            builder.setProtocol(PROTOCOL_HTTPS);
        } else {
            builder.setProtocol(PROTOCOL_HTTP);
        }

        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> pair : params.entrySet()) {
                builder.addParams(HttpTransfer.NameValuePair.newBuilder().setName(pair.getKey()).setValue(pair.getValue()).build());
            }
        }

        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> pair : headers.entrySet()) {
                builder.addHeaders(HttpTransfer.NameValuePair.newBuilder().setName(pair.getKey()).setValue(pair.getValue()).build());
            }
        }
        HttpTransfer.RequestInfo requestInfo = builder.build();
        HttpTransfer.ResponseInfo result = null;
        String command = CommandUtil.fromUrl(url);
        Logger.warn(TAG, command + " req " + requestInfo);
        PacketData packetData = new PacketData();
        packetData.setCommand(command);
        packetData.setData(requestInfo.toByteArray());
        // Reuses the variable for the reply; result stays null when no packet comes back, and that
        // null is both logged and returned.
        packetData = client.sendDataBySimpleChannel(packetData, TIMEOUT_MS);
        if (packetData != null) {
            result = HttpTransfer.ResponseInfo.parseFrom(packetData.getData());
        }
        Logger.warn(TAG, command + " resp " + result);
        return result;
    }

    /**
     * 字节类型的 post 请求
     *
     * @param url     url
     * @param headers 头部
     * @param data    字节数组 传输的数据
     * @return post 请求的结果
     */
    public HttpTransfer.ResponseInfo postBytes(String url, Map<String, String> headers, byte[] data) throws IOException {
        // The body is copied into the request only when data is non-null and non-empty; otherwise
        // the request carries no byte entity.
        HttpTransfer.RequestInfo.Builder builder = HttpTransfer.RequestInfo.newBuilder();
        builder.setUrl(url);
        builder.setMethod(METHOD_POST);
        if (url.startsWith("https")) {
            builder.setProtocol(PROTOCOL_HTTPS);
        } else {
            builder.setProtocol(PROTOCOL_HTTP);
        }
        if (data != null && data.length > 0) {
            builder.setByteArrayEntity(ByteString.copyFrom(data));
        }

        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> pair : headers.entrySet()) {
                builder.addHeaders(HttpTransfer.NameValuePair.newBuilder().setName(pair.getKey()).setValue(pair.getValue()).build());
            }
        }
        HttpTransfer.RequestInfo requestInfo = builder.build();
        PacketData packetData = new PacketData();
        packetData.setCommand(CommandUtil.fromUrl(url));
        packetData.setData(requestInfo.toByteArray());
        packetData = client.sendDataBySimpleChannel(packetData, TIMEOUT_MS);
        if (packetData != null) {
            return HttpTransfer.ResponseInfo.parseFrom(packetData.getData());
        }
        return null;
    }

    /**
     * 等待 milink 连接, 最多等待 5 秒
     *
     * @return true - 连上了, 否则没连上
     */
    private boolean waitForConnection() {
        if (connected) {
            return true;
        }

        synchronized (connectLock) {
            try {
                connectLock.wait(5 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag cleared by the InterruptedException so that the
                // calling thread still sees the interruption.
                Thread.currentThread().interrupt();
            }
        }
        return connected;
    }

}
