/*
 * Takes a guest through binding a phone and then the real-name check, and reports one code:
 * 0 when both are done, 3 when the player asks for customer service, -1 when they leave.
 */
package com.rn.sdk.dialog;

import android.app.Activity;

import com.rn.sdk.RNCallback;
import com.rn.sdk.util.Logger;

public class BindVerifyProcessDialog {

    private Activity mAct;

    /**
     * Who opened the process, for the log (300 = payment).
     */
    private int mSource;

    public BindVerifyProcessDialog(Activity activity, int source) {
        mAct = activity;
        mSource = source;
    }

    public void executeWithCallback(final RNCallback callback) {
        Logger.d("BindVerifyProcessDialog.executeWithCallback() called, source = " + mSource);
        AccountDialog accountDialog = new AccountDialog(mAct, new RNCallback() {
            @Override
            public void onCompleted(int code, String desc, Object result) {
                if (code == 0) {
                    VerifyIdInfoDialog verifyIdInfoDialog = new VerifyIdInfoDialog(mAct);
                    verifyIdInfoDialog.setCallback(callback);
                    verifyIdInfoDialog.show();
                } else if (code == 3) {
                    callback.onCompleted(3, desc, null);
                } else {
                    callback.onCompleted(-1, desc, null);
                }
            }
        });
        accountDialog.setOP(AccountDialog.OP_BOUND);
        accountDialog.displayPhoneBoundView("");
        accountDialog.show();
    }
}
