/*
 * Pairs the guest-login screen with its presenter: the presenter drives the view's loading spinner
 * and then hands the view either an Error or the parsed LoginResponseData.
 */
package com.rn.sdk.model.guestlogin;

import com.rn.sdk.entity.Error;
import com.rn.sdk.entity.response.LoginResponseData;

public interface GuestLoginContract {

    interface View {
        void initView();

        void showError(Error error);

        void onLoginSuccess(LoginResponseData data);

        void showLoadingView();

        void dismissLoadingView();
    }

    interface Presenter {
        void login();

        void cancelLogin();
    }
}
