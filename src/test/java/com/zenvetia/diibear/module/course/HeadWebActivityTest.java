/*
 * Tests of the two web entries on the course screen ("choose class" and "my billings"), each of
 * which opens HeadWebActivity on a page served by the stub server. The tests also cover the
 * JavaScript bridge registered under "PayOrderRequestInfo". The bridge object is taken from the
 * shadow WebView and called directly, as page script would call it, and each result is read from
 * the latest toast. The last test checks that the bridge acts only while the WebView shows the
 * school's own page.
 */
package com.zenvetia.diibear.module.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.TestServer;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.http.ApiContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class HeadWebActivityTest {

    private CommonCourseHomeActivity courses;

    @Before
    public void setUp() {
        TestServer.signIn();
        courses = Robolectric.buildActivity(CommonCourseHomeActivity.class).setup().get();
    }

    /**
     * Fetches the page over HTTP from the stub server and decodes it as UTF-8. The stream is
     * closed by try-with-resources.
     */
    private static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Robolectric's ShadowWebView records the objects added with addJavascriptInterface. This
     * looks one up by name and casts it to the activity's nested bridge type.
     */
    private static HeadWebActivity.AndroidToJs bridge(HeadWebActivity web) {
        return (HeadWebActivity.AndroidToJs) shadowOf((WebView) web.findViewById(R.id.webView1)).getJavascriptInterface("PayOrderRequestInfo");
    }

    @Test
    public void choosingClassesAndPayingABillInThePages() throws Exception {
        courses.findViewById(R.id.ll_choice_class).performClick();
        HeadWebActivity choose = TestServer.next(courses, HeadWebActivity.class);
        String url = shadowOf((WebView) choose.findViewById(R.id.webView1)).getLastLoadedUrl();
        // The URL carries the session token, student id 1 and lang=zh.
        assertEquals(ApiContainer.API_HOST + "/enrichment/parent_registration_manage/list/?csrftoken=" + GlobalParams.token + "&student_id=1&lang=zh", url);
        assertTrue(page(url).contains("美术启蒙 美术一班 (已报名)"));

        courses.findViewById(R.id.ll_my_billings).performClick();
        HeadWebActivity billings = TestServer.next(courses, HeadWebActivity.class);
        String page = page(shadowOf((WebView) billings.findViewById(R.id.webView1)).getLastLoadedUrl());
        // what the page's pay button hands to the bridge
        Matcher pay = Pattern.compile("action\\(\"01\", JSON.stringify\\((.*?)\\)\\)'").matcher(page);
        assertTrue(pay.find());

        bridge(billings).action("01", pay.group(1));
        // Runs the work the bridge posted to the main thread before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("无法调起微信支付，订单未支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPayCallWithoutPayParametersIsRefused() {
        courses.findViewById(R.id.ll_my_billings).performClick();
        HeadWebActivity billings = TestServer.next(courses, HeadWebActivity.class);

        // No idle is needed here, because the refusal toast is already recorded when action
        // returns.
        bridge(billings).action("02", "{\"data\":{}}");
        assertEquals("支付参数错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPageOfAnotherSiteCannotPay() {
        courses.findViewById(R.id.ll_my_billings).performClick();
        HeadWebActivity billings = TestServer.next(courses, HeadWebActivity.class);
        WebView web = billings.findViewById(R.id.webView1);
        String own = shadowOf(web).getLastLoadedUrl();
        String pay = "{\"data\":{\"appPayRequest\":{\"tn\":\"1\"}}}";
        // Fires the page-load callbacks for the billing page before any navigation.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();

        // a link followed to another site
        web.loadUrl("http://example.com/pay.html");
        shadowOf(Looper.getMainLooper()).idle();
        bridge(billings).action("01", pay);
        shadowOf(Looper.getMainLooper()).idle();
        // No toast: the call was ignored while the foreign page was showing.
        assertNull(ShadowToast.getTextOfLatestToast());

        // back on the school's page
        web.loadUrl(own);
        shadowOf(Looper.getMainLooper()).idle();
        bridge(billings).action("01", pay);
        shadowOf(Looper.getMainLooper()).idle();
        // The same payload is accepted once the school's own URL is loaded again.
        assertEquals("无法调起微信支付，订单未支付", ShadowToast.getTextOfLatestToast());
    }
}
