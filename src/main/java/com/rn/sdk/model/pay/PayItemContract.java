/*
 * Pairs the pay-item screen with its presenter: placeOrder's result comes back through
 * onPlaceOrderSuccess, and pay takes a pay-data string, a cno and the channel, the view then
 * getting onPaySuccess, onPayCancel or showError.
 */
package com.rn.sdk.model.pay;

import com.rn.sdk.entity.Error;
import com.rn.sdk.entity.RNPayData;
import com.rn.sdk.entity.response.PlaceOrderResponseData;

public interface PayItemContract {

    interface View {
        void initView();

        void showError(Error error);

        void showLoadingView();

        void dismissLoadingView();

        void onPlaceOrderSuccess(PlaceOrderResponseData data);

        void onPayCancel();

        void onPaySuccess(String cno);
    }

    interface Presenter {
        void cancel();

        void placeOrder(RNPayData payData, String payChannel);

        void pay(String payData, String cno, String payChannel);
    }
}
