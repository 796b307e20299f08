/*
 * Drives the membership purchase screen under Robolectric against the stub server. Each test signs
 * in, opens the home screen, taps its entry whose text is 缴费 and waits until the card list holds
 * three cards. Purchases go through buy, which picks a card, presses the pay button, checks that
 * the popup shows that card's price and then taps a way to pay. Results are checked both on screen
 * and in the server's store, in the vip_members row of user 101 and the vip_orders list. One test
 * shows that, with no payment app, each way leaves an unpaid order and an unchanged due date; the
 * other marks an order paid through the server's Alipay notify endpoint and the screen's callback,
 * then waits for the new due date.
 */
package com.zenvetia.diibear.module.swEstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenvetia.diibear.TestServer;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.module.home.NewHomeActivity;
import com.zenvetia.diibear.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class VIPBuyActivityTest {

    /**
     * Started anew for each test; its store holds the member and order rows that the assertions
     * read.
     */
    private StubServer server;
    private VIPBuyActivity vip;

    @Before
    public void setUp() {
        TestServer.signIn();
        server = TestServer.start();
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        ArrayList<View> entries = new ArrayList<>();
        // The entry is found by its visible text rather than by an id, and the first match is the
        // one clicked, so an earlier view with the same text would be picked instead.
        home.getWindow().getDecorView().findViewsWithText(entries, "缴费", View.FIND_VIEWS_WITH_TEXT);
        entries.get(0).performClick();
        vip = TestServer.next(home, VIPBuyActivity.class);
        // The cards arrive from the server after the screen opens, and both tests use cards 0 to
        // 2, so all three must be bound before any test starts.
        TestServer.waitUntil(() -> cards().getAdapter().getItemCount() == 3);
    }

    private RecyclerView cards() {
        return vip.findViewById(R.id.rv_vip);
    }

    private String dueText() {
        return ((TextView) vip.findViewById(R.id.vip_date)).getText().toString();
    }

    private String storedDue() {
        // The due date the server holds for user 101, the member the screen is expected to show.
        return server.store.find("vip_members", "user_id", "101").get("due_date").getAsString();
    }

    private JsonArray orders() {
        return server.store.list("vip_orders");
    }

    /** Chooses the card, taps the pay button and then the way to pay in the popup. */
    private void buy(int card, int way) {
        cards().findViewHolderForAdapterPosition(card).itemView.performClick();
        // Runs the queued main-thread work so the card choice is handled before the pay button is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        // btn_logout is the pay button on this screen; with a card chosen, it opens the popup for
        // the way to pay.
        vip.findViewById(R.id.btn_logout).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        String price = ((TextView) cards().findViewHolderForAdapterPosition(card).itemView.findViewById(R.id.tv_card_price)).getText().toString();
        assertEquals(price, ((TextView) pop.getContentView().findViewById(R.id.tv_price)).getText().toString());
        pop.getContentView().findViewById(way).performClick();
    }

    @Test
    public void withoutAPaymentAppEachWayCreatesAnOrderThatStaysUnpaid() {
        // The due date line is the label followed by the stored date.
        assertEquals("会员到期时间：" + storedDue(), dueText());
        // Pressing pay with no card chosen only shows the choose-a-card toast and opens no popup.
        vip.findViewById(R.id.btn_logout).performClick();
        assertEquals("请选择会员卡", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        int before = orders().size();
        String due = dueText();
        buy(0, R.id.rl_alipay);
        // With no payment app present, each attempt ends with the payment-cancelled toast, and the
        // test waits for it before it reads the orders.
        TestServer.waitUntil(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        // Clears the first toast so the next wait cannot pass on it.
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idle();
        buy(1, R.id.rl_wechat);
        TestServer.waitUntil(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));

        // Exactly two orders are added, in the order the ways were tried: card 0 by Alipay at
        // 30.00, then card 1 by WeChat at 80.00.
        assertEquals(before + 2, orders().size());
        JsonObject alipay = orders().get(before).getAsJsonObject(), wechat = orders().get(before + 1).getAsJsonObject();
        assertEquals("alipay", alipay.get("pay_way").getAsString());
        assertEquals("30.00", alipay.get("balance").getAsString());
        assertEquals("wechat", wechat.get("pay_way").getAsString());
        assertEquals("80.00", wechat.get("balance").getAsString());
        assertFalse(alipay.get("paid").getAsBoolean() || wechat.get("paid").getAsBoolean());
        // Neither unpaid order changes the due date that is shown.
        assertEquals(due, dueText());
    }

    @Test
    public void aPaidOrderReloadsTheCardsWithTheNewDueDate() throws IOException {
        String due = storedDue();
        int before = orders().size();
        buy(2, R.id.rl_alipay);
        TestServer.waitUntil(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        // This object is read before the notice and checked again after it, so the later asserts
        // on paid and balance hold only if the store updates this same object.
        JsonObject order = orders().get(before).getAsJsonObject();

        // Paid, as the billing service would: its notice reaches the school's server, and the SDK tells the screen.
        RequestBody notice = new FormBody.Builder().add("out_trade_no", order.get("invoiceNo").getAsString())
                .add("trade_status", "TRADE_SUCCESS").build();
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(server.url() + "/api/estore/ali/notify/").post(notice).build()).execute()) {
            // The server must answer the notice with the body success.
            assertEquals("success", r.body().string());
        }
        // Called directly, in place of the payment SDK's result, so that the screen reloads.
        vip.aliPayCallBack();

        // Waits for two things: the stored due date must differ from its old value, and the screen
        // must show the new one.
        TestServer.waitUntil(() -> !due.equals(storedDue()) && dueText().equals("会员到期时间：" + storedDue()));
        assertTrue(order.get("paid").getAsBoolean());
        assertEquals("298.00", order.get("balance").getAsString());
        // The reload brings back the same three cards.
        assertEquals(3, cards().getAdapter().getItemCount());
        // the reloaded cards show none chosen, so paying asks for a card again
        vip.findViewById(R.id.btn_logout).performClick();
        assertEquals("请选择会员卡", ShadowToast.getTextOfLatestToast());
    }
}
