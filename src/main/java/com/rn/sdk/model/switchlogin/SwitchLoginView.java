/*
 * Names the current account and offers to switch it: switching opens the guest screen as
 * "token_invalid", whose back returns here; back here cancels.
 */
package com.rn.sdk.model.switchlogin;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.rn.sdk.dialog.AccountDialog;
import com.rn.sdk.model.AccountView;
import com.rn.sdk.util.CurrentLoginUserUtil;

public class SwitchLoginView extends AccountView {

    private View mBackView;
    private View mSwitchView;

    public SwitchLoginView(Activity gameAct, AccountDialog dialog) {
        super(gameAct, dialog);
    }

    @Override
    public void initView() {
        setLayout("rn_switch_login");
        mBackView = bind("rn_switch_login_back");
        ((TextView) find("rn_switch_login_account_tv")).setText(CurrentLoginUserUtil.getUser(mCtx).getName());
        mSwitchView = bind("rn_switch_login_switch_btn");
    }

    @Override
    protected void onViewClicked(View view) {
        if (mBackView == view) {
            mDialog.callbackCancel();
        } else if (mSwitchView == view) {
            mDialog.displayGuestLoginView("token_invalid");
        }
    }
}
