/*
 * Third-party login: the WeChat button asks WeChat for an auth code. RNSDKWXEntryActivity hands
 * WeChat's answer to mWxCallback (which this view keeps, as the activity holds it weakly); a code
 * is sent to the server, which logs the WeChat account in. A cancel or a failure shows a toast.
 */
package com.rn.sdk.model.tplogin;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.rn.sdk.RNCallback;
import com.rn.sdk.dialog.AccountDialog;
import com.rn.sdk.entity.request.WxLoginRequestData;
import com.rn.sdk.entity.response.LoginResponseData;
import com.rn.sdk.model.AccountView;
import com.rn.sdk.model.RNSDKWXEntryActivity;
import com.rn.sdk.util.MetadataUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class TpLoginView extends AccountView {

    private View mBackView;
    private View mWeChatView;

    private final RNCallback mWxCallback = new RNCallback() {
        @Override
        public void onCompleted(int code, String desc, Object result) {
            if (code == 0) {
                send(new WxLoginRequestData(mCtx, (String) result), new Answer() {
                    @Override
                    public void onAnswer(String rawResponse) {
                        mDialog.callbackSuccess(new LoginResponseData(rawResponse));
                    }
                });
            } else {
                toast(TextUtils.isEmpty(desc) ? "微信登录失败" : desc);
            }
        }
    };

    public TpLoginView(Activity gameAct, AccountDialog dialog) {
        super(gameAct, dialog);
    }

    @Override
    public void initView() {
        setLayout("rn_tp_login");
        mBackView = bind("rn_tp_login_back");
        mWeChatView = bind("rn_tp_login_wechat");
    }

    @Override
    protected void onViewClicked(View view) {
        if (mBackView == view) {
            mDialog.displayGuestLoginView("");
        } else if (mWeChatView == view) {
            String appId = MetadataUtil.getWXAppId(mCtx);
            IWXAPI api = WXAPIFactory.createWXAPI(mGameAct, appId, false);
            if (!api.isWXAppInstalled()) {
                toast("请先安装微信");
                return;
            }
            api.registerApp(appId);
            RNSDKWXEntryActivity.setWxLoginCallback(mWxCallback);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "rn_sdk";
            if (!api.sendReq(req)) {
                toast("微信登录失败");
            }
        }
    }
}
