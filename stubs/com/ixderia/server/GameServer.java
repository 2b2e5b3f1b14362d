/*
 * Stand-in for the maker's order and config server (the game server).
 * A plain HTTP server on this machine with the routes the SDK params name (sg_sdk_params.json):
 *   GET  /cp/config             the CP config (keys as VoCpServerConfig reads them)
 *   POST /order/event           the SDK reports an order: its fields and "status" (0 ordered, 1 paid, 2 failed, 3 cancelled)
 *   POST /pay/notify/<nickname> the billing provider's notice that the order "cpOrderId" (the sdk order id) was paid
 *   GET  /order/check           {"orders":[...]}: the paid orders the game never reported as paid, each returned once
 */
package com.ixderia.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class GameServer {
    private static final String CP_CONFIG = "{\"nButton\":3,\"nWord\":false,\"nPlayPop\":false,\"nStartPop\":false,"
            + "\"nSuccessPop\":false,\"nFailPop\":false,\"nGoldPop\":false,\"nGamePop\":false,\"nEnergyPop\":false,"
            + "\"nPword\":false,\"nDiaPop\":false,\"nRoleGiftPop\":false,\"ads\":1,\"is_channel_pop\":false,"
            + "\"is_show_gzh\":1,\"is_discount_shop\":0,\"is_promotion\":0,\"is_migu_month_gift\":0}";

    private static GameServer running;

    private final HttpServer mServer;
    /** sdk order id -> the order's fields and last status */
    private final Map<String, Map<String, String>> mOrders = new LinkedHashMap<String, Map<String, String>>();
    /** orders the billing provider noticed as paid */
    private final Set<String> mPaid = new HashSet<String>();
    /** orders the game got: reported as paid, or returned by a check */
    private final Set<String> mDelivered = new HashSet<String>();

    /** Starts the server at the port, or returns the one running. */
    public static synchronized GameServer start(int port) {
        if (running == null) {
            try {
                running = new GameServer(port);
            } catch (IOException e) {
                throw new IllegalStateException("game server cannot listen on port " + port, e);
            }
        }
        return running;
    }

    private GameServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), port), 0);
        mServer.createContext("/cp/config", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                respond(exchange, 200, CP_CONFIG);
            }
        });
        mServer.createContext("/order/event", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> fields = readForm(exchange);
                respond(exchange, recordOrder(fields) ? 200 : 400, "{}");
            }
        });
        mServer.createContext("/pay/notify/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> fields = readForm(exchange);
                respond(exchange, markPaid(fields.get("cpOrderId")) ? 200 : 404, "{}");
            }
        });
        mServer.createContext("/order/check", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                respond(exchange, 200, takeUndelivered());
            }
        });
        mServer.start();
    }

    public void stop() {
        synchronized (GameServer.class) {
            mServer.stop(0);
            running = null;
        }
    }

    /** The fields and last status the SDK reported for the game's order id, or null. */
    public synchronized Map<String, String> getOrder(String gameOrderId) {
        for (Map<String, String> order : mOrders.values()) {
            if (gameOrderId.equals(order.get("game_order_id"))) {
                return new HashMap<String, String>(order);
            }
        }
        return null;
    }

    private synchronized boolean recordOrder(Map<String, String> fields) {
        String sdkOrderId = fields.get("sdk_order_id");
        if (sdkOrderId == null || sdkOrderId.isEmpty() || fields.get("status") == null) {
            return false;
        }
        Map<String, String> order = mOrders.get(sdkOrderId);
        if (order == null) {
            order = new HashMap<String, String>();
            mOrders.put(sdkOrderId, order);
        }
        order.putAll(fields);
        if ("1".equals(fields.get("status"))) {
            mDelivered.add(sdkOrderId);
        }
        return true;
    }

    private synchronized boolean markPaid(String sdkOrderId) {
        if (sdkOrderId == null || !mOrders.containsKey(sdkOrderId)) {
            return false;
        }
        mPaid.add(sdkOrderId);
        return true;
    }

    private synchronized String takeUndelivered() {
        JSONArray orders = new JSONArray();
        for (String sdkOrderId : mPaid) {
            if (mDelivered.add(sdkOrderId)) {
                orders.put(new JSONObject(mOrders.get(sdkOrderId)));
            }
        }
        try {
            return new JSONObject().put("orders", orders).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        InputStream is = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = is.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : out.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void respond(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream os = exchange.getResponseBody();
        os.write(bytes);
        os.close();
    }
}
