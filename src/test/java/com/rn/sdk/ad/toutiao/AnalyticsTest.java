package com.rn.sdk.ad.toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.rn.sdk.SdkTest;
import com.rn.sdk.handler.ActivateFlagHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsTest extends SdkTest {

    /** What the analytics stand-ins were told, in order. */
    private static List<String> calls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("applog")) {
            calls.add(item.msg);
        }
        return calls;
    }

    /**
     * One purchase: 60 gold for an amount of 6, paid by alipay.
     */
    private JSONObject purchase() throws Exception {
        return new JSONObject().put("toutiao_content_type", "inapp").put("toutiao_content_name", "60 金币")
                .put("toutiao_content_id", "rn_gold_60").put("toutiao_payment_channel", "alipay")
                .put("toutiao_currency_amount", 6);
    }

    @Test
    public void newerBridgeGetsTheConfigValues() throws Exception {
        TouTiaoAPI.init(app, new JSONObject().put("toutiao_app_name", "Game").put("toutiao_app_id", 1234));
        TouTiaoAPI.trackRegister(app, new JSONObject().put("toutiao_register_method", "phone"));
        TouTiaoAPI.trackLogin(app, new JSONObject().put("toutiao_user_id", "u1"));
        TouTiaoAPI.trackCustomEvent(app, new JSONObject().put("toutiao_event_name", "lvl")
                .put("toutiao_event_params", new JSONObject().put("n", 3)));
        TouTiaoAPI.logout(app);
        // Init turns logging off, then starts AppLog with the app id as aid, channel rn and the
        // default uri config. The login event carries r2, not the user id u1, and logout clears
        // the unique id.
        assertEquals(List.of("AppLog.setEnableLog false", "AppLog.init aid=1234, channel=rn, uriConfig=0, enablePlay=true",
                "GameReportHelper.onEventRegister phone true", "GameReportHelper.onEventLogin r2 true",
                "AppLog.onEventV3 lvl {\"n\":3}", "AppLog.setUserUniqueID null"), calls());
    }

    @Test
    public void missingConfigKeysSendNothing() throws Exception {
        // Without toutiao_app_id, init logs nothing. A register without a method and a purchase
        // without a content id are dropped too, even after activation.
        TouTiaoAPI.init(app, new JSONObject().put("toutiao_app_name", "Game"));
        TouTiaoAPI.trackRegister(app, new JSONObject());
        ActivateFlagHandler.saveActivateMidnightTimestamp(app);
        JSONObject noId = purchase();
        noId.remove("toutiao_content_id");
        TouTiaoAPI.trackPurchase(app, noId);
        assertTrue(calls().isEmpty());
    }

    @Test
    public void purchasePolicyAndHiddenMoney() throws Exception {
        TouTiaoAPI.trackPurchase(app, purchase()); // state 0 and never activated: past the activation day
        assertTrue(calls().isEmpty());

        // Once activated today, a purchase is reported with quantity 1, currency CNY and its
        // amount, 6.
        ActivateFlagHandler.saveActivateMidnightTimestamp(app); // activated today
        TouTiaoAPI.trackPurchase(app, purchase());
        assertEquals(List.of("GameReportHelper.onEventPurchase inapp 60 金币 rn_gold_60 1 alipay CNY true 6"), calls());

        // With RN_TT_HIDDEN_MONEY set to 1, the same purchase reports an amount of 1 instead of 6.
        // It is the second logged line, so get(1).
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putInt("RN_TT_HIDDEN_MONEY", 1);
        TouTiaoAPI.trackPurchase(app, purchase());
        assertEquals("GameReportHelper.onEventPurchase inapp 60 金币 rn_gold_60 1 alipay CNY true 1", calls().get(1));
    }

    @Test
    public void olderBridgeGetsTheSameCalls() throws Exception {
        // The older bridge logs TeaAgent's init before setDebug, the reverse of the newer one. Its
        // login sets the unique id and also sends an SDK_LOGIN event carrying the user id.
        TouTiaoInternalAPI.init(app, "Game", "rn", 1234);
        TouTiaoInternalAPI.onResume(activity);
        TouTiaoInternalAPI.trackRegister("phone");
        TouTiaoInternalAPI.trackPurchase("inapp", "60 金币", "rn_gold_60", "wechat", 6);
        TouTiaoInternalAPI.trackLogin("u1");
        TouTiaoInternalAPI.logout();
        assertEquals(List.of("TeaAgent.init appName=Game, channel=rn, aid=1234", "TeaAgent.setDebug false",
                "TeaAgent.onResume Activity", "EventUtils.setRegister phone true",
                "EventUtils.setPurchase inapp 60 金币 rn_gold_60 1 wechat CNY true 6",
                "TeaAgent.setUserUniqueID u1", "AppLogNewUtils.onEventV3 SDK_LOGIN {\"userid\":\"u1\"}",
                "TeaAgent.setUserUniqueID null"), calls());
    }
}
