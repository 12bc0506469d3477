/*
 * Registers a new phone account: "get code" has the server send an SMS code, which comes back
 * with the chosen password.
 */
package com.rn.sdk.model.phonereg;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.rn.sdk.dialog.AccountDialog;
import com.rn.sdk.entity.request.PhoneRegRequestData;
import com.rn.sdk.entity.request.SmsCodeRequestData;
import com.rn.sdk.entity.response.LoginResponseData;
import com.rn.sdk.model.AccountView;

public class PhoneRegView extends AccountView {

    private View mBackView;
    private View mCodeEt;
    private View mGetCodeView;
    private View mPwdEt;
    private View mRegView;

    public PhoneRegView(Activity gameAct, AccountDialog dialog) {
        super(gameAct, dialog);
    }

    @Override
    public void initView() {
        setLayout("rn_phone_reg");
        mBackView = bind("rn_phone_reg_back");
        ((TextView) find("rn_phone_reg_phone_tv")).setText(phone);
        mCodeEt = find("rn_phone_reg_code_et");
        mGetCodeView = bind("rn_phone_reg_get_code_btn");
        mPwdEt = find("rn_phone_reg_pwd_et");
        mRegView = bind("rn_phone_reg_reg_btn");
    }

    @Override
    protected void onViewClicked(View view) {
        if (mBackView == view) {
            // Back returns to phone input, where a different number can be entered.
            mDialog.displayPhoneInputView(sourceType);
        } else if (mGetCodeView == view) {
            // The code request uses the stored phone, not a field, so the SMS goes to the number
            // that was checked earlier.
            send(new SmsCodeRequestData(mCtx, phone), new Answer() {
                @Override
                public void onAnswer(String rawResponse) {
                    // The toast only confirms that the server accepted the request.
                    toast("验证码已发送");
                }
            });
        } else if (mRegView == view) {
            // Code and password go as typed; if no code was requested, the server gets whatever
            // was entered.
            send(new PhoneRegRequestData(mCtx, phone, textOf(mCodeEt), textOf(mPwdEt)), new Answer() {
                @Override
                public void onAnswer(String rawResponse) {
                    // A successful registration answer is read as a login, so the new account
                    // comes back to the dialog as logged in.
                    mDialog.callbackSuccess(new LoginResponseData(rawResponse));
                }
            });
        }
    }
}
