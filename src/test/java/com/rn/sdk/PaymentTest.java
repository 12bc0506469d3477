/*
 * Exercises PayDialog end to end: product lookup and display, the guest check before paying,
 * WeChat and Alipay order placement, and how PayActivity handles payment types. Each pay call
 * opens a new PayDialog that reports to the shared Result field. Orders are checked against the
 * last order/place request the server recorded.
 */
package com.rn.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.rn.sdk.dialog.PayDialog;
import com.rn.sdk.entity.PayResponseData;
import com.rn.sdk.entity.Product;
import com.rn.sdk.entity.RNPayData;
import com.rn.sdk.entity.User;
import com.rn.sdk.model.PayActivity;
import com.rn.sdk.util.CurrentLoginUserUtil;
import com.rn.sdk.util.SharedPreferenceUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class PaymentTest extends SdkTest {

    private Result result = new Result();

    private PayDialog pay(String productId) throws Exception {
        PayDialog dialog = new PayDialog(activity, result, new RNPayData(productId, "role-1"));
        dialog.show();
        return dialog;
    }

    private String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Robolectric's mutable package info exposes the app's manifest meta-data, which the test
     * edits before paying.
     */
    private Bundle metaData() {
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    @Test
    public void eachProductReachesThePayScreenWithItsPriceAndName() throws Exception {
        registerPhone("13600000001", "pw");
        pay("rn_gold_60");
        waitForView("rn_pay_wechat");
        // The screen shows the price with a yuan sign, the product name, the phone account and the
        // app name.
        assertEquals("¥6", text("rn_pay_price_tv"));
        assertEquals("60 金币", text("rn_pay_product_tv"));
        assertEquals("13600000001", text("rn_pay_account_tv"));
        assertEquals("RN SDK", text("rn_pay_app_name_tv"));
        tap("rn_pay_back_iv");
        assertEquals(-1, result.code);

        pay("rn_gold_300");
        // Waits until the price actually reads ¥30, not merely for the view to exist.
        waitFor(() -> view("rn_pay_price_tv") != null && text("rn_pay_price_tv").equals("¥30"));
        assertEquals("300 金币", text("rn_pay_product_tv"));
    }

    @Test
    public void unknownProductEndsInAnError() throws Exception {
        registerPhone("13600000002", "pw");
        pay("rn_nothing");
        waitFor(() -> result.calls > 0);
        // An unknown product id ends the payment with code 4004, the same code PlumbingTest gets
        // for an unknown item.
        assertEquals(4004, result.code);
    }

    @Test
    public void weChatOrderReachesWeChatAndAPaidResultReachesTheGame() throws Exception {
        // Both meta-data switches are turned on before paying; the applog purchase line checked at
        // the end is awaited with them set.
        metaData().putInt("RN_CONTAINS_LOG", 1);
        metaData().putInt("RN_TRACK_IAB_STATE", 1);
        registerPhone("13600000003", "pw");
        pay("rn_gold_60");
        waitForView("rn_pay_wechat");
        tap("rn_pay_wechat");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // PayActivity receives the channel as a string extra and the order's payment parameters as
        // a JSON string extra.
        assertEquals("wechat", intent.getStringExtra(PayActivity.PAYMENT_TYPE));
        JSONObject params = new JSONObject(intent.getStringExtra(PayActivity.PAYMENT_PARAMS));
        JSONObject order = server.lastRequest("order/place");
        assertEquals("rn_gold_60", order.getString("productid"));
        assertEquals(CurrentLoginUserUtil.getUser(app).getToken(), order.getString("token"));

        // Starting PayActivity saves the WeChat app id taken from those parameters.
        PayActivity payActivity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        assertEquals(params.getString("appid"), SharedPreferenceUtil.getWxAppId(app));
        // Backing out of PayActivity does not end the payment: no callback fires and the pay
        // screen stays.
        payActivity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, result.calls);
        assertNotNull(view("rn_pay_wechat"));

        PayActivity.CALLBACK.onCompleted(0); // the test's own paid result: no payment app is reachable here
        waitFor(() -> result.calls > 0);
        assertEquals(0, result.code);
        PayResponseData paid = (PayResponseData) result.result;
        assertEquals("wechat", paid.channel);
        // prepayid is wx followed by the result's cno, which ties the reported result to this
        // order.
        assertEquals("wx" + paid.cno, params.getString("prepayid"));
        // Waits for the exact purchase line, with price 6 and channel wechat.
        waitFor(() -> ShadowLog.getLogsForTag("applog").stream()
                .anyMatch(log -> log.msg.equals("GameReportHelper.onEventPurchase inapp 60 金币 rn_gold_60 1 wechat CNY true 6")));
    }

    @Test
    public void alipayOrderReachesTheAlipaySdkAndEndsUnpaid() throws Exception {
        registerPhone("13600000004", "pw");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        pay("rn_month_card");
        waitForView("rn_pay_ali");
        tap("rn_pay_ali");
        // The order is placed with channel alipay. The attempt ends in a toast ending (8001), the
        // code suffix that ToastUtil.showErrorContent adds.
        waitFor(() -> server.lastRequest("order/place") != null
                && "alipay".equals(server.lastRequest("order/place").optString("channel"))
                && ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().endsWith("(8001)"));
        // The failed attempt does not call back and leaves the pay screen open.
        assertEquals(0, result.calls);
        assertNotNull(view("rn_pay_ali"));
    }

    @Test
    public void payActivityRefusesOtherTypes() {
        final int[] code = {0};
        // A type other than the supported ones, such as card, reaches the callback as -1 as soon
        // as the activity is set up.
        PayActivity.CALLBACK = c -> code[0] = c;
        Intent intent = new Intent(app, PayActivity.class).putExtra(PayActivity.PAYMENT_TYPE, "card");
        Robolectric.buildActivity(PayActivity.class, intent).setup();
        assertEquals(-1, code[0]);
    }

    @Test
    public void guestIsCheckedBeforePaying() throws Exception {
        // A guest sees a warning before paying, and its right button cancels with -1.
        loginAsGuest("pay-guest");

        pay("rn_gold_60");
        tap("rn_warning_dialog_right_btn");
        assertEquals(-1, result.code);

        // A fresh Result, so the -1 above does not count for the second attempt.
        result = new Result();
        pay("rn_gold_60");
        // The left button leads into binding and the real-name check. After them, the pay screen
        // shows the bound phone as the account.
        tap("rn_warning_dialog_left_btn");
        final String phone = "13600000005";
        bindPhone(phone);
        submitIdInfo("李四", "11010519491231002X");
        waitForView("rn_pay_wechat");
        assertEquals(phone, text("rn_pay_account_tv"));
    }

    @Test
    public void guestNameShowsWithItsPrefix() {
        // displayPayItemView is called directly, without any request. It shows the saved guest's
        // name after the prefix the assertion expects.
        CurrentLoginUserUtil.saveUser(app, new User("9", "游客9", "guest", "t"));
        PayDialog dialog = new PayDialog(activity, result, new RNPayData("rn_gold_60", "role-1"));
        dialog.displayPayItemView(new Product("rn_gold_60", "60 金币", "6"));
        assertEquals("游客：游客9", ((TextView) dialog.findViewById(
                app.getResources().getIdentifier("rn_pay_account_tv", "id", app.getPackageName()))).getText().toString());
    }
}
