/*
 * Asks for a phone number; the server tells whether it has an account, which leads to the phone
 * login screen or to registration. A number that is not 11 digits is refused here.
 */
package com.rn.sdk.model.phoneinput;

import android.app.Activity;
import android.view.View;

import com.rn.sdk.dialog.AccountDialog;
import com.rn.sdk.entity.request.PhoneCheckRequestData;
import com.rn.sdk.entity.response.CommonResponseData;
import com.rn.sdk.model.AccountView;

public class PhoneInputView extends AccountView {

    private View mBackView;
    private View mPhoneEt;
    private View mNextView;

    public PhoneInputView(Activity gameAct, AccountDialog dialog) {
        super(gameAct, dialog);
    }

    @Override
    public void initView() {
        setLayout("rn_phone_input");
        mBackView = bind("rn_phone_input_back");
        mPhoneEt = find("rn_phone_input_phone_et");
        mNextView = bind("rn_phone_input_next_btn");
    }

    @Override
    protected void onViewClicked(View view) {
        if (mBackView == view) {
            // Back returns to guest login with the sourceType this screen was opened with.
            mDialog.displayGuestLoginView(sourceType);
        } else if (mNextView == view) {
            // The number is read once and captured as final, so the callback passes on the number
            // that was checked even if the field changes meanwhile.
            final String phone = textOf(mPhoneEt);
            // matches needs the whole text to be exactly 11 digits: "12345678901" passes, while
            // "+8612345678901" or a number with spaces is refused without any request.
            if (!phone.matches("\\d{11}")) {
                toast("请输入11位手机号");
                return;
            }
            send(new PhoneCheckRequestData(mCtx, phone), new Answer() {
                @Override
                public void onAnswer(String rawResponse) {
                    // Only the string "1" in the registered field leads to login; a missing field
                    // gives "" from optString, which leads to registration.
                    if ("1".equals(new CommonResponseData(rawResponse).mDataJSON.optString("registered"))) {
                        // The checked phone is handed on, so the next screen shows and uses that
                        // same number.
                        mDialog.displayPhoneLoginView(sourceType, phone);
                    } else {
                        mDialog.displayPhoneRegView(sourceType, phone);
                    }
                }
            });
        }
    }
}
