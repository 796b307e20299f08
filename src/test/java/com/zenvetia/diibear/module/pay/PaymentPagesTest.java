/*
 * Checks the payment success page and the paid order detail page with the same seeded order. setUp
 * signs in, reads the order with invoice number VIP202611011 from the stub server's store, turns
 * it into an Order and puts it in an intent under PaidDetailActivity's extra key. Each test then
 * sets the intent's target class, builds its page from it, reads the shown texts and taps the
 * page's exit control.
 */
package com.zenvetia.diibear.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvetia.diibear.TestServer;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.Order;
import com.zenvetia.diibear.module.home.NewHomeActivity;
import com.zenvetia.diibear.util.JsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaymentPagesTest {

    private Intent withSeededOrder;

    @Before
    public void setUp() {
        TestServer.signIn();
        Order paid = JsonUtils.fromJson(TestServer.start().store.find("vip_orders", "invoiceNo", "VIP202611011"), Order.class);
        // The same extra key serves both pages, since PaymentSuccessActivity is built from this
        // intent too.
        withSeededOrder = new Intent().putExtra(PaidDetailActivity.BUNDLE_PAIDORDERVO, paid);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void thePaymentSuccessPageShowsTheOrderAndGoesBackHome() {
        // setClass gives the intent the component the page would be started with.
        withSeededOrder.setClass(RuntimeEnvironment.getApplication(), PaymentSuccessActivity.class);
        PaymentSuccessActivity page = Robolectric.buildActivity(PaymentSuccessActivity.class, withSeededOrder).setup().get();
        assertEquals("支付成功", text(page, R.id.tv_title));
        assertEquals("VIP202611011", text(page, R.id.tv_code));
        assertEquals("会员卡", text(page, R.id.tv_pdt_name));
        assertEquals("￥298.00", text(page, R.id.tv_balance));
        assertEquals("已支付", text(page, R.id.tv_status));

        // Completing starts the home screen with FLAG_ACTIVITY_CLEAR_TOP and finishes this page.
        page.findViewById(R.id.tv_complete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(NewHomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(page.isFinishing());
    }

    @Test
    public void thePaidOrderDetailShowsItsProductsAndPayDate() {
        withSeededOrder.setClass(RuntimeEnvironment.getApplication(), PaidDetailActivity.class);
        PaidDetailActivity page = Robolectric.buildActivity(PaidDetailActivity.class, withSeededOrder).setup().get();
        assertEquals("订单详情", text(page, R.id.tv_title));
        // The status and item count texts start with a space, as the page shows them.
        assertEquals(" 已支付", text(page, R.id.tv_status));
        assertEquals("￥298.00", text(page, R.id.tv_balance));
        // The order's one product gives one row in ll_product.
        assertEquals(1, ((LinearLayout) page.findViewById(R.id.ll_product)).getChildCount());
        assertEquals("年卡", text(page, R.id.tv_product_name));
        assertEquals("王芳", text(page, R.id.tv_pay_name));
        assertEquals(" 共1件商品", text(page, R.id.tv_product_amount));
        assertEquals("2026-11-01", text(page, R.id.tv_pay_date));

        // Back only finishes the page.
        page.findViewById(R.id.ib_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }
}
