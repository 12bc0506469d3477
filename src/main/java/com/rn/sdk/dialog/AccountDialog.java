/*
 * Drives the account flow inside one full-screen dialog that back presses and outside touches
 * can't close. startTheLoginProcess either retries a saved token through TokenLoginView or falls
 * back to the guest login view. The display methods create one view object per screen, hand it
 * this dialog, and rerun its initView with fresh arguments. Each flow ends through
 * callbackSuccess, callbackCancel, callbackLogout or callbackShowGM, which close the dialog or
 * leave it open and pass a numeric code to the caller's RNCallback. The value set through setOP
 * decides how a success result is processed and where a callbackShowGM request goes.
 */
package com.rn.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import com.rn.sdk.RNCallback;
import com.rn.sdk.entity.response.LoginResponseData;
import com.rn.sdk.model.RnCustomerServiceActivity;
import com.rn.sdk.model.changepwd.ChangePwdCodeView;
import com.rn.sdk.model.changepwd.ChangePwdPwdView;
import com.rn.sdk.model.changepwd.ChangePwdSuccessView;
import com.rn.sdk.model.guestlogin.GuestLoginView;
import com.rn.sdk.model.phonebound.PhoneBoundView;
import com.rn.sdk.model.phoneinput.PhoneInputView;
import com.rn.sdk.model.phonelogin.PhoneLoginView;
import com.rn.sdk.model.phonereg.PhoneRegView;
import com.rn.sdk.model.switchlogin.SwitchLoginView;
import com.rn.sdk.model.tokenlogin.TokenLoginView;
import com.rn.sdk.model.tplogin.TpLoginView;
import com.rn.sdk.util.CurrentLoginUserUtil;
import com.rn.sdk.util.Logger;
import com.rn.sdk.util.LoginSuccessInfoUtil;

import java.lang.ref.WeakReference;

/**
 * Dialog hosting the account views: login, phone binding, password change and account switching.
 */

public class AccountDialog extends Dialog {

    /**
     * Accepted values for OP; the callbacks compare them ignoring case, so "LOGIN" also matches
     * OP_LOGIN.
     */
    public static final String OP_BOUND = "bound";
    public static final String OP_SWITCH = "switch";
    public static final String OP_LOGIN = "login";

    /**
     * Current operation, read only by callbackSuccess and callbackShowGM. It is volatile so a
     * value written through setOP on one thread is seen by callbacks running on another. When it
     * is null or empty, neither special branch runs.
     */
    private volatile String OP;

    private Activity mAct;
    private RNCallback mCallback;

    /**
     * One cached instance per screen; each stays null until its display method first runs and is
     * then reused on later visits.
     */
    private GuestLoginView mGuestLoginView;
    private PhoneInputView mPhoneInputView;
    private TpLoginView mTpLoginView;
    private PhoneLoginView mPhoneLoginView;
    private PhoneRegView mPhoneRegView;
    private PhoneBoundView mPhoneBoundView;
    private ChangePwdCodeView changePwdCodeView;
    private ChangePwdPwdView changePwdPwdView;
    private ChangePwdSuccessView changePwdSuccessView;
    private SwitchLoginView mSwitchLoginView;

    public void setOP(String op) {
        this.OP = op;
    }

    /**
     * The translucent fullscreen theme lets the hosted views draw their own layout over the
     * activity. Back presses and outside touches are ignored, so the flow can only end through one
     * of the callback methods.
     */
    public AccountDialog(Activity activity, RNCallback callback) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        mAct = activity;
        mCallback = callback;
    }

    /**
     * Entry point of the flow. A null or empty saved token opens the guest screen and shows the
     * dialog; otherwise the dialog stays hidden while TokenLoginView tries to log in
     * automatically.
     */
    public void startTheLoginProcess() {
        Logger.d("AccountDialog.startTheLoginProcess() called");
        final String token = CurrentLoginUserUtil.getUser(mAct.getApplicationContext()).getToken();
        if (TextUtils.isEmpty(token)) {
            displayGuestLoginView("");
            show();
        } else {
            hide();
            TokenLoginView tokenLoginView = new TokenLoginView(mAct, token, tokenLoginCallback);
            tokenLoginView.initView();
            tokenLoginView.show();
        }
    }

    /**
     * Receives the token attempt's result. Code 0 goes straight to callbackSuccess with the login
     * result; any other code falls back to the guest screen and shows the dialog, so a rejected
     * token leads to manual login.
     */
    private RNCallback tokenLoginCallback = new RNCallback() {
        @Override
        public void onCompleted(int code, String desc, Object result) {

            if (code == 0) {
                Logger.d("login with the token successfully");
                callbackSuccess(result);
            } else {
                Logger.e("failed to login with the token");
                displayGuestLoginView("");
                show();
            }
        }
    };

    /**
     * Every display method follows the same steps: create the view once, update its inputs, then
     * call initView so it renders with the new values. sourceType is passed through unchanged.
     */
    public void displayGuestLoginView(String sourceType) {
        if (null == mGuestLoginView) {
            mGuestLoginView = new GuestLoginView(mAct, this);
        }
        mGuestLoginView.setSourceType(sourceType);
        mGuestLoginView.initView();
    }

    public void displayPhoneInputView(String sourceType) {
        if (null == mPhoneInputView) {
            mPhoneInputView = new PhoneInputView(mAct, this);
        }
        mPhoneInputView.setSourceType(sourceType);
        mPhoneInputView.initView();
    }

    public void displayTpLoginView() {
        if (null == mTpLoginView) {
            mTpLoginView = new TpLoginView(mAct, this);
        }
        mTpLoginView.initView();
    }

    public void displayPhoneLoginView(String sourceType, String phone) {
        if (null == mPhoneLoginView) {
            mPhoneLoginView = new PhoneLoginView(mAct, this);
        }
        mPhoneLoginView.setSourceType(sourceType);
        mPhoneLoginView.setPhone(phone);
        mPhoneLoginView.initView();
    }

    public void displayPhoneRegView(String sourceType, String phone) {
        if (null == mPhoneRegView) {
            mPhoneRegView = new PhoneRegView(mAct, this);
        }
        mPhoneRegView.setSourceType(sourceType);
        mPhoneRegView.setPhone(phone);
        mPhoneRegView.initView();
    }

    public void displayPhoneBoundView(String phone) {
        if (null == mPhoneBoundView) {
            mPhoneBoundView = new PhoneBoundView(mAct, this);
        }
        mPhoneBoundView.setPhone(phone);
        mPhoneBoundView.initView();
    }

    public void displayChangePwdCodeView(String sourceType, String phone) {
        if (null == changePwdCodeView) {
            changePwdCodeView = new ChangePwdCodeView(mAct, this);
        }
        changePwdCodeView.setSourceType(sourceType);
        changePwdCodeView.setPhone(phone);
        changePwdCodeView.initView();
    }

    public void displayChangePwdPwdView(String sourceType, String phone, String code) {
        if (null == changePwdPwdView) {
            changePwdPwdView = new ChangePwdPwdView(mAct, this);
        }
        changePwdPwdView.setSourceType(sourceType);
        changePwdPwdView.setPhone(phone);
        changePwdPwdView.setCode(code);
        changePwdPwdView.initView();
    }

    public void displayChangePwdSuccessView(String sourceType, String phone) {
        if (null == changePwdSuccessView) {
            changePwdSuccessView = new ChangePwdSuccessView(mAct, this);
        }
        changePwdSuccessView.setSourceType(sourceType);
        changePwdSuccessView.setPhone(phone);
        changePwdSuccessView.initView();
    }

    public void displaySwitchLoginView() {
        if(null == mSwitchLoginView){
            mSwitchLoginView = new SwitchLoginView(mAct, this);
        }
        mSwitchLoginView.initView();
    }


    /**
     * When OP is login or switch, obj must be a LoginResponseData (otherwise the cast throws) and
     * goes to LoginSuccessInfoUtil before the dialog closes. For any other OP, obj is forwarded
     * untouched. In every branch the caller then receives code 0 with "success".
     */
    public void callbackSuccess(Object obj) {
        Logger.d("AccountDialog.callbackSuccess() called");
        if(!TextUtils.isEmpty(OP) && OP.equalsIgnoreCase(OP_LOGIN)) {
            LoginResponseData loginResponseData = (LoginResponseData) obj;
            LoginSuccessInfoUtil.work(mAct.getBaseContext(), loginResponseData);

            dismiss();
            if (null != mCallback) {
                mCallback.onCompleted(0, "success", loginResponseData);
            }
        }else if(!TextUtils.isEmpty(OP) && OP.equalsIgnoreCase(OP_SWITCH)) {
            LoginResponseData loginResponseData = (LoginResponseData) obj;
            LoginSuccessInfoUtil.work(mAct.getBaseContext(), loginResponseData);

            dismiss();
            if (null != mCallback) {
                mCallback.onCompleted(0, "success", loginResponseData);
            }
        } else {
            dismiss();
            if (null != mCallback) {
                mCallback.onCompleted(0, "success", obj);
            }
        }
    }

    /**
     * Closes the dialog and reports code -1 with no message and no result.
     */
    public void callbackCancel() {
        Logger.d("AccountDialog.callbackCancel() called");
        dismiss();
        if (null != mCallback) {
            mCallback.onCompleted(-1, null, null);
        }
    }

    /**
     * Removes the stored user first, so a later startTheLoginProcess finds no token and opens the
     * guest screen; then closes the dialog and reports code 6.
     */
    public void callbackLogout() {
        Logger.d("AccountDialog.callbackLogout() called");
        CurrentLoginUserUtil.removeUser(mAct.getApplicationContext());
        dismiss();
        if (null != mCallback) {
            mCallback.onCompleted(6, null, null);
        }
    }

    /**
     * When OP is bound, the caller gets code 3 with "gm" and the dialog stays open. Otherwise the
     * customer service activity is started from the activity's base context, which is not an
     * activity context and so needs FLAG_ACTIVITY_NEW_TASK. That activity receives the caller's
     * callback through a static weak reference, which does not keep the callback alive.
     */
    public void callbackShowGM() {
        Logger.d("AccountDialog.callbackShowGM() called");
        if(!TextUtils.isEmpty(OP) && OP.equalsIgnoreCase(OP_BOUND)) {
            if (null != mCallback) {
                mCallback.onCompleted(3, "gm", null);
            }
        }else {
            Intent intent = new Intent(mAct.getBaseContext(), RnCustomerServiceActivity.class);
            intent.putExtra("open_source", 200);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            RnCustomerServiceActivity.RNCallbackRef = new WeakReference<RNCallback>(mCallback);
            mAct.getBaseContext().startActivity(intent);
        }
    }

    /**
     * Showing is skipped when the activity is missing or finishing, because adding a window for a
     * finishing activity can fail.
     */
    @Override
    public void show() {
        if (mAct != null && !mAct.isFinishing()) {
            super.show();
        }
    }

    /**
     * Exceptions from the platform dismiss, for example when the window is already detached, are
     * printed instead of reaching the caller.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
