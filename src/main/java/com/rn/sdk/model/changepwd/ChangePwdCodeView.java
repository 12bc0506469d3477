/*
 * First password-reset screen: "get code" has the server send an SMS code to the phone; next
 * carries the typed code on to the new-password screen.
 */
package com.rn.sdk.model.changepwd;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.rn.sdk.dialog.AccountDialog;
import com.rn.sdk.entity.request.SmsCodeRequestData;
import com.rn.sdk.model.AccountView;

public class ChangePwdCodeView extends AccountView {

    private View mBackView;
    private View mCodeEt;
    private View mGetCodeView;
    private View mNextView;

    public ChangePwdCodeView(Activity gameAct, AccountDialog dialog) {
        super(gameAct, dialog);
    }

    @Override
    public void initView() {
        // The layout must be set first, since find and bind look views up in the dialog's current
        // content.
        setLayout("rn_change_pwd_code");
        mBackView = bind("rn_change_pwd_code_back");
        ((TextView) find("rn_change_pwd_code_phone_tv")).setText(phone);
        // Found but not bound, so taps on the input field do not reach onClick.
        mCodeEt = find("rn_change_pwd_code_code_et");
        mGetCodeView = bind("rn_change_pwd_code_get_code_btn");
        mNextView = bind("rn_change_pwd_code_next_btn");
    }

    @Override
    protected void onViewClicked(View view) {
        if (mBackView == view) {
            // Back returns to phone login with the same source type and phone, so that screen
            // keeps the number.
            mDialog.displayPhoneLoginView(sourceType, phone);
        } else if (mGetCodeView == view) {
            // On success only a toast appears and the screen stays, so the player can type the
            // code; an error is toasted by send, and the screen stays as well.
            send(new SmsCodeRequestData(mCtx, phone), new Answer() {
                @Override
                public void onAnswer(String rawResponse) {
                    toast("验证码已发送");
                }
            });
        } else if (mNextView == view) {
            // textOf trims the input, so a code of only spaces counts as empty.
            String code = textOf(mCodeEt);
            if (code.isEmpty()) {
                toast("请输入验证码");
            } else {
                // The code is not checked by the server here; it is carried with the phone to the
                // new-password screen.
                mDialog.displayChangePwdPwdView(sourceType, phone, code);
            }
        }
    }
}
