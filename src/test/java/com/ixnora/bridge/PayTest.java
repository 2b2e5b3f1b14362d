/*
 * Runs pay, restore, exit, more-games and net-settings flows through SoulSdk from the game screen,
 * against a GameServer started before each launch. payScreen starts a pay, follows to PayActivity
 * and waits until the server holds the order. Tests then check the order's "status" on the server
 * and the "SDKHandler." lines the game gets on the "Unity" log tag. The statuses checked are "0"
 * when no pay screen opens, "1" paid, "2" failed and "3" cancelled. Order ids carry
 * System.nanoTime(), so each order stays distinct on the shared server.
 */
package com.ixnora.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ixderia.SoulSdk;
import com.ixderia.server.GameServer;
import com.lanvalio.minigame.bumper.Host;
import com.lanvalio.minigame.bumper.LaunchActivity;
import com.lanvalio.minigame.bumper.R;
import com.soul.sdk.utils.HttpUtil;
import com.xiaomi.hy.dj.HyDJ;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Pay, restore, exit and more games, each through SoulSdk from the game screen. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private GameServer server;
    private LaunchActivity game;

    @Before
    public void launch() throws Exception {
        server = Host.startServer();
        game = Host.launch();
    }

    /** The game pays the product; returns the pay screen once the server holds the order. */
    private PayActivity payScreen(String productId, String order) throws Exception {
        SoulSdk.pay(productId, order, "player1");
        PayActivity screen = (PayActivity) Host.follow();
        // The order reaches the server off the main thread, so await idles and polls until it
        // appears.
        assertTrue(Host.await(() -> server.getOrder(order) != null));
        return screen;
    }

    private String awaitStatus(String order, String status) {
        // The await result is ignored. The current status is returned instead, so a timeout shows
        // up in assertEquals with the status actually found.
        Host.await(() -> status.equals(server.getOrder(order).get("status")));
        return server.getOrder(order).get("status");
    }

    private boolean gameGot(String message) {
        // Matches the whole message, so "PayFailCallBack(...)" with a different text does not
        // count.
        return ShadowLog.getLogsForTag("Unity").stream().anyMatch(l -> l.msg.equals("SDKHandler." + message));
    }

    @Test
    public void unpaidFailsInEachWay() throws Exception {
        int[] ways = {R.id.sgmi_wxpay, R.id.sgmi_alipay, R.id.sgmi_qqpay};
        for (int way : ways) {
            String order = "unpaid-" + way + "-" + System.nanoTime();
            PayActivity screen = payScreen("1001", order);
            assertEquals("金币礼包", ((TextView) screen.findViewById(R.id.sgmi_product_name)).getText().toString());
            assertEquals("6元", ((TextView) screen.findViewById(R.id.sgmi_tv_price)).getText().toString());
            // The log is reset before each click, so gameGot sees only this click's callback and
            // not one from an earlier pass of the loop.
            ShadowLog.reset();
            screen.findViewById(way).performClick();
            assertTrue(gameGot("PayFailCallBack(支付失败)"));
            assertTrue(screen.isFinishing());
            assertEquals("2", awaitStatus(order, "2"));
        }
    }

    @Test
    public void backKeyCancels() throws Exception {
        String order = "cancel-" + System.nanoTime();
        PayActivity screen = payScreen("1002", order);
        assertEquals("12元", ((TextView) screen.findViewById(R.id.sgmi_tv_price)).getText().toString());
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(gameGot("PayFailCallBack(支付取消)"));
        assertTrue(screen.isFinishing());
        assertEquals("3", awaitStatus(order, "3"));
    }

    @Test
    public void productWithoutPaycodeFailsAndOpensNothing() {
        String order = "nocode-" + System.nanoTime();
        // Product 1003 opens no pay screen: the order is still created with status "0" and the
        // game is told the pay failed.
        SoulSdk.pay("1003", order, "player1");
        assertTrue(Host.await(() -> server.getOrder(order) != null));
        assertNull(Host.nextIntent());
        assertEquals("0", server.getOrder(order).get("status"));
        assertTrue(gameGot("PayFailCallBack(支付失败)"));
    }

    @Test
    public void paidWhenTheUserPays() throws Exception {
        String order = "paid-" + System.nanoTime();
        PayActivity screen = payScreen("1001", order);
        // After HyDJ.payNext(), the same alipay click that fails in unpaidFailsInEachWay yields
        // success and status "1".
        HyDJ.payNext();
        screen.findViewById(R.id.sgmi_alipay).performClick();
        assertTrue(gameGot("PaySuccCallBack(支付成功)"));
        assertEquals("1", awaitStatus(order, "1"));
    }

    @Test
    public void payTipOnlyWhileEnabled() throws Exception {
        try {
            SoulSdk.setShowPayTipEnable(false);
            int toasts = ShadowToast.shownToastCount();
            // With tips off, a back-key cancel shows no toast; the null KeyEvent is passed to
            // onKeyDown as it is.
            payScreen("1001", "tipoff-" + System.nanoTime()).onKeyDown(KeyEvent.KEYCODE_BACK, null);
            assertEquals(toasts, ShadowToast.shownToastCount());
            SoulSdk.setShowPayTipEnable(true);
            payScreen("1001", "tipon-" + System.nanoTime()).findViewById(R.id.sgmi_wxpay).performClick();
            assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        } finally {
            // The setting is restored so that later tests start with tips on.
            SoulSdk.setShowPayTipEnable(true);
        }
    }

    @Test
    public void restoresAPaidOrderOnce() throws Exception {
        String order = "lost-" + System.nanoTime();
        payScreen("1002", order);
        // the billing provider tells the game server the order was paid; the game never heard of it
        String notifyUrl = "http://localhost:17650/pay/notify/bumper_xiaomi";
        // The notify call carries the order's sdk_order_id as cpOrderId, which marks the order
        // paid on the server without the game hearing of it.
        assertTrue(HttpUtil.post(notifyUrl, Collections.singletonMap("cpOrderId", server.getOrder(order).get("sdk_order_id"))) != null);
        SoulSdk.checkUnknownPay();
        assertTrue(Host.await(() -> gameGot("RestoreSucCallBack(1002)")));
        // Price 1200 is in fen, matching the "12元" that payScreen shows for product 1002, as
        // changeF2Y("1200") would give "12".
        assertTrue(ShadowLog.getLogsForTag("SoulSdk").stream()
                .anyMatch(l -> l.msg.contains("appOrderid=" + order + " || productid=1002 || price=1200")));
        ShadowLog.reset();
        // A second check after the reset must not restore the same order again. The await here is
        // expected to time out after about 5 s.
        SoulSdk.checkUnknownPay();
        Host.await(() -> gameGot("RestoreSucCallBack(1002)"));
        assertTrue(!gameGot("RestoreSucCallBack(1002)"));
    }

    @Test
    public void exitAsksWithTheGameDialog() {
        SoulSdk.exit(game);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出游戏？", shadowOf(dialog).getMessage().toString());
        // The negative button closes the dialog and leaves the game running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertTrue(!dialog.isShowing() && !game.isFinishing());
    }

    @Test
    public void moreGameOpensTheUrl() {
        SoulSdk.moreGame(game);
        Intent intent = Host.nextIntent();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://localhost:17650/more", intent.getDataString());
    }

    @Test
    public void netSettingsDialogOpensSettings() {
        SoulSdk.openNetSettings(game);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("设置", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Pressing the negative button, labelled with the settings text, starts an ACTION_SETTINGS
        // intent.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertEquals(Settings.ACTION_SETTINGS, Host.nextIntent().getAction());
    }
}
