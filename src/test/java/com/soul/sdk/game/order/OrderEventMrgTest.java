/*
 * Checks how OrderEventMrg fills in a PayParams order and turns it into the fields of a pay event.
 * It also sends those events to the server that Host starts and reads the stored status back from
 * that server. The helper order gives every test the same product id and price.
 */
package com.soul.sdk.game.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ixderia.server.GameServer;
import com.lanvalio.minigame.bumper.Host;
import com.soul.sdk.SGProxy;
import com.soul.sdk.plugin.pay.PayParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class OrderEventMrgTest {
    private static PayParams order(String gameOrderId, String gameUserId) {
        PayParams params = new PayParams();
        params.setProductId("1001");
        params.setPrice("600");
        params.setAppOrderId(gameOrderId);
        params.setSdkUserId(gameUserId);
        return params;
    }

    @Test
    public void eachOrderGetsANewIdTheUserAndPayType() {
        // The pay type is set before packing, and both orders then carry it.
        OrderEventUtils.setPayType("xiaomi");
        OrderEventMrg mrg = new OrderEventMrg();
        PayParams a = order("g1", "gameUser");
        PayParams b = order("g2", "gameUser");
        // An empty channel user id keeps the game's user id, so a stays "gameUser". A non-empty
        // one replaces it, so b becomes "channelUser".
        mrg.packPayParams(a, "");
        mrg.packPayParams(b, "channelUser");
        assertFalse(a.getSdkOrderId().isEmpty());
        assertNotEquals(a.getSdkOrderId(), b.getSdkOrderId());
        assertEquals("gameUser", a.getSdkUserId());
        assertEquals("channelUser", b.getSdkUserId());
        assertEquals("xiaomi", a.getPayType());

        // The event fields carry the packed values under snake_case keys, and user_id is the id
        // after packing.
        Map<String, String> fields = mrg.packPayEventData(b);
        assertEquals(b.getSdkOrderId(), fields.get("sdk_order_id"));
        assertEquals("g2", fields.get("game_order_id"));
        assertEquals("1001", fields.get("product_id"));
        assertEquals("600", fields.get("price"));
        assertEquals("channelUser", fields.get("user_id"));
        assertEquals("xiaomi", fields.get("pay_type"));
    }

    @Test
    public void sendPayEventTellsWhetherTheServerTookIt() {
        GameServer server = Host.startServer();
        String url = SGProxy.getInstance().getSDKParamsJSON(RuntimeEnvironment.getApplication()).optString("payEventUrl");
        OrderEventMrg mrg = new OrderEventMrg();
        // The nanoTime suffix keeps the game order id unique, so the server's record for it comes
        // from this test alone.
        String gameOrderId = "send-" + System.nanoTime();
        PayParams params = order(gameOrderId, "u");
        mrg.packPayParams(params, "");
        Map<String, String> fields = mrg.packPayEventData(params);
        CopyOnWriteArrayList<Boolean> results = new CopyOnWriteArrayList<Boolean>();

        // The callback gets true once the server takes the event. The status "2" is passed apart
        // from the fields, and the check below shows it is not written into the caller's map.
        mrg.sendPayEvent(url, fields, "2", results::add);
        assertTrue(Host.await(() -> results.size() == 1));
        assertTrue(results.get(0));
        assertEquals("2", server.getOrder(gameOrderId).get("status"));
        assertFalse(fields.containsKey("status"));

        // With a null callback nothing comes back, so the test polls the server's record until its
        // status turns to "3".
        mrg.sendPayEvent(url, fields, "3", null);
        assertTrue(Host.await(() -> "3".equals(server.getOrder(gameOrderId).get("status"))));

        // A path the server does not handle makes the callback report false.
        mrg.sendPayEvent(url.replace("/order/event", "/nowhere"), fields, "1", results::add);
        assertTrue(Host.await(() -> results.size() == 2));
        assertFalse(results.get(1));
    }
}
