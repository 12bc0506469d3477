/*
 * Tells that the password was changed; its one button goes back to phone login.
 */
package com.rn.sdk.model.changepwd;

import android.app.Activity;
import android.view.View;

import com.rn.sdk.dialog.AccountDialog;
import com.rn.sdk.model.AccountView;

public class ChangePwdSuccessView extends AccountView {

    public ChangePwdSuccessView(Activity gameAct, AccountDialog dialog) {
        super(gameAct, dialog);
    }

    @Override
    public void initView() {
        setLayout("rn_change_pwd_success");
        bind("rn_change_pwd_success_login_btn");
    }

    @Override
    protected void onViewClicked(View view) {
        mDialog.displayPhoneLoginView(sourceType, phone);
    }
}
