/*
 * Second password-reset screen: the new password goes to the server with the SMS code, which the
 * server checks before it sets the password.
 */
package com.rn.sdk.model.changepwd;

import android.app.Activity;
import android.view.View;

import com.rn.sdk.dialog.AccountDialog;
import com.rn.sdk.entity.request.ChangePwdRequestData;
import com.rn.sdk.model.AccountView;

public class ChangePwdPwdView extends AccountView {

    /**
     * The SMS code from the previous screen; setCode has to be called before confirm is tapped,
     * since the request sends whatever is stored here.
     */
    private String code;

    private View mBackView;
    private View mPwdEt;
    private View mConfirmView;

    public ChangePwdPwdView(Activity gameAct, AccountDialog dialog) {
        super(gameAct, dialog);
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public void initView() {
        setLayout("rn_change_pwd_pwd");
        mBackView = bind("rn_change_pwd_pwd_back");
        mPwdEt = find("rn_change_pwd_pwd_pwd_et");
        mConfirmView = bind("rn_change_pwd_pwd_confirm_btn");
    }

    @Override
    protected void onViewClicked(View view) {
        if (mBackView == view) {
            // Back reopens the code screen with the same sourceType and phone; the code kept here
            // is not passed back.
            mDialog.displayChangePwdCodeView(sourceType, phone);
        } else if (mConfirmView == view) {
            // The new password is sent as typed; no length or emptiness check happens on this
            // side.
            send(new ChangePwdRequestData(mCtx, phone, code, textOf(mPwdEt)), new Answer() {
                @Override
                public void onAnswer(String rawResponse) {
                    // The raw answer is not read: reaching onAnswer counts as success and leads to
                    // the success screen for the same phone.
                    mDialog.displayChangePwdSuccessView(sourceType, phone);
                }
            });
        }
    }
}
