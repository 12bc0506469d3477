/*
 * Binds a phone to the current guest account: "get code" has the server send an SMS code, bind
 * sends it back; the account the server returns (no longer a guest) is saved before the dialog
 * reports success. The customer link asks for customer service; back cancels.
 */
package com.rn.sdk.model.phonebound;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.rn.sdk.dialog.AccountDialog;
import com.rn.sdk.entity.request.PhoneBindRequestData;
import com.rn.sdk.entity.request.SmsCodeRequestData;
import com.rn.sdk.entity.response.LoginResponseData;
import com.rn.sdk.model.AccountView;
import com.rn.sdk.util.LoginSuccessInfoUtil;

public class PhoneBoundView extends AccountView {

    private View mBackView;
    private View mPhoneEt;
    private View mCodeEt;
    private View mGetCodeView;
    private View mBindView;
    private View mCustomerView;

    public PhoneBoundView(Activity gameAct, AccountDialog dialog) {
        super(gameAct, dialog);
    }

    @Override
    public void initView() {
        setLayout("rn_phone_bound");
        mBackView = bind("rn_phone_bound_back");
        mPhoneEt = find("rn_phone_bound_phone_et");
        ((TextView) mPhoneEt).setText(phone);
        mCodeEt = find("rn_phone_bound_code_et");
        mGetCodeView = bind("rn_phone_bound_get_code_btn");
        mBindView = bind("rn_phone_bound_bind_btn");
        mCustomerView = bind("rn_phone_bound_customer_tv");
    }

    @Override
    protected void onViewClicked(View view) {
        if (mBackView == view) {
            mDialog.callbackCancel();
        } else if (mCustomerView == view) {
            mDialog.callbackShowGM();
        } else if (mGetCodeView == view) {
            send(new SmsCodeRequestData(mCtx, textOf(mPhoneEt)), new Answer() {
                @Override
                public void onAnswer(String rawResponse) {
                    toast("验证码已发送");
                }
            });
        } else if (mBindView == view) {
            send(new PhoneBindRequestData(mCtx, textOf(mPhoneEt), textOf(mCodeEt)), new Answer() {
                @Override
                public void onAnswer(String rawResponse) {
                    LoginResponseData data = new LoginResponseData(rawResponse);
                    LoginSuccessInfoUtil.work(mCtx, data);
                    mDialog.callbackSuccess(data);
                }
            });
        }
    }
}
