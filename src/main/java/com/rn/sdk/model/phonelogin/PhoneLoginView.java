/*
 * Logs a phone account in with its password; "forgot password" leads to the reset screens.
 */
package com.rn.sdk.model.phonelogin;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.rn.sdk.dialog.AccountDialog;
import com.rn.sdk.entity.request.PhoneLoginRequestData;
import com.rn.sdk.entity.response.LoginResponseData;
import com.rn.sdk.model.AccountView;

public class PhoneLoginView extends AccountView {

    private View mBackView;
    private View mPwdEt;
    private View mLoginView;
    private View mForgetView;

    public PhoneLoginView(Activity gameAct, AccountDialog dialog) {
        super(gameAct, dialog);
    }

    @Override
    public void initView() {
        setLayout("rn_phone_login");
        mBackView = bind("rn_phone_login_back");
        ((TextView) find("rn_phone_login_phone_tv")).setText(phone);
        mPwdEt = find("rn_phone_login_pwd_et");
        mLoginView = bind("rn_phone_login_login_btn");
        mForgetView = bind("rn_phone_login_forget_tv");
    }

    @Override
    protected void onViewClicked(View view) {
        if (mBackView == view) {
            // Back goes to phone input rather than guest login, so another number can be entered.
            mDialog.displayPhoneInputView(sourceType);
        } else if (mForgetView == view) {
            // Forgot password hands on the same sourceType and phone, so the reset screens work on
            // this number.
            mDialog.displayChangePwdCodeView(sourceType, phone);
        } else if (mLoginView == view) {
            // The password is sent as typed, with no check on this side.
            send(new PhoneLoginRequestData(mCtx, phone, textOf(mPwdEt)), new Answer() {
                @Override
                public void onAnswer(String rawResponse) {
                    // The raw answer is wrapped in LoginResponseData and given to the dialog as
                    // the login result.
                    mDialog.callbackSuccess(new LoginResponseData(rawResponse));
                }
            });
        }
    }
}
