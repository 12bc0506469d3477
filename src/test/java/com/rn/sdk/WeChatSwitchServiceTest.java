package com.rn.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.rn.sdk.dialog.AccountDialog;
import com.rn.sdk.entity.response.LoginResponseData;
import com.rn.sdk.model.RNSDKWXEntryActivity;
import com.rn.sdk.model.RnCustomerServiceActivity;
import com.rn.sdk.util.CurrentLoginUserUtil;
import com.rn.sdk.util.MetadataUtil;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WeChatSwitchServiceTest extends SdkTest {

    /**
     * Clears any user saved by an earlier login in this process before the dialog opens.
     */
    private AccountDialog openLogin(Result result) {
        CurrentLoginUserUtil.removeUser(app);
        return startLogin(result);
    }

    /** WeChat answers the auth request: it starts the entry activity with the response, as its SDK does. */
    private void weChatAnswers(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // In the WeChat open SDK, -2 is the user-cancelled error code; 0 is success and comes with
        // an auth code.
        resp.errCode = errCode;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = RNSDKWXEntryActivity.class.getName();
        args.token = ConstantsAPI.Token.WX_TOKEN_VALUE_MSG;
        args.content = "weixin://sendresp?appid=" + MetadataUtil.getWXAppId(app);
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // MMessageActV2.send only starts an activity. Under Robolectric that start is merely
        // recorded, so the intent is taken here and the activity is built from it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        intent.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        Robolectric.buildActivity(RNSDKWXEntryActivity.class, intent).setup();
    }

    @Test
    public void weChatLoginRoundTrip() throws Exception {
        Result result = new Result();
        AccountDialog dialog = openLogin(result);
        tap("rn_guest_login_other_login_tv");
        tap("rn_tp_login_wechat");
        // With no WeChat package installed, the tap gives this toast and starts nothing.
        waitForToast("请先安装微信");

        // A bare package named com.tencent.mm is enough to count as installed. The next tap then
        // starts an activity in that package.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        tap("rn_tp_login_wechat");
        assertEquals("com.tencent.mm", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

        // A cancel only shows a toast; the game's callback must not fire.
        weChatAnswers(-2, null);
        waitForToast("cancelled");
        assertEquals(0, result.calls);

        // On success the callback gets code 0 and a wechat user, that user is saved, and the
        // dialog closes. The server must have received the auth code unchanged.
        weChatAnswers(0, "auth-code-1");
        waitFor(() -> result.calls > 0);
        assertEquals(0, result.code);
        assertEquals("wechat", ((LoginResponseData) result.result).getUser().getType());
        assertEquals("wechat", CurrentLoginUserUtil.getUser(app).getType());
        assertFalse(dialog.isShowing());
        assertEquals("auth-code-1", server.lastRequest("login/wechat").getString("code"));
    }

    @Test
    public void switchAccountReplacesTheSavedUser() throws Exception {
        loginAsGuest("switch-1");
        String before = CurrentLoginUserUtil.getUser(app).getUid();

        Result result = new Result();
        AccountDialog dialog = new AccountDialog(activity, result);
        dialog.setOP(AccountDialog.OP_SWITCH);
        dialog.displaySwitchLoginView();
        dialog.show();
        assertEquals(CurrentLoginUserUtil.getUser(app).getName(),
                ((TextView) view("rn_switch_login_account_tv")).getText().toString());
        tap("rn_switch_login_switch_btn");
        // Back from the guest screen returns to the switch screen, not out of the dialog.
        tap("rn_guest_login_back");
        assertNotNull(view("rn_switch_login_account_tv"));
        tap("rn_switch_login_switch_btn");
        // Guest login sends the device id, so it is changed before the tap that logs in.
        setDeviceId("switch-2");
        tap("rn_guest_login_guest_login_view");
        waitFor(() -> result.calls > 0);
        assertEquals(0, result.code);
        assertNotEquals(before, CurrentLoginUserUtil.getUser(app).getUid());
    }

    /**
     * The customer link starts RnCustomerServiceActivity. Built from that intent, its WebView must
     * load the server URL plus customer?open_source=200.
     */
    @Test
    public void customerServiceShowsTheServersPage() throws Exception {
        openLogin(new Result());
        tap("rn_guest_login_customer_tv");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RnCustomerServiceActivity.class.getName(), intent.getComponent().getClassName());
        RnCustomerServiceActivity page = Robolectric.buildActivity(RnCustomerServiceActivity.class, intent).setup().get();
        assertEquals(MetadataUtil.getServerUrl(app) + "customer?open_source=200",
                shadowOf(findWebView(page)).getLastLoadedUrl());
    }

    /**
     * Assumes the WebView is the content view's first child; anything else there makes the cast
     * fail.
     */
    private WebView findWebView(RnCustomerServiceActivity page) {
        android.view.ViewGroup content = page.findViewById(android.R.id.content);
        return (WebView) content.getChildAt(0);
    }
}
