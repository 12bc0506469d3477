/*
 * Pairs the product-query screen with its presenter: query takes a list of product ids, and the
 * view shows a spinner, then showError or onQueryItemSuccess.
 */
package com.rn.sdk.model.pay;

import com.rn.sdk.entity.Error;
import com.rn.sdk.entity.response.QueryItemResponseData;

import java.util.List;

public interface QueryItemContract {

    interface View {
        void showLoadingView();

        void dismissLoadingView();

        void showError(Error error);

        void onQueryItemSuccess(QueryItemResponseData data);
    }

    interface Presenter {
        void cancel();

        void query(List<String> list);
    }
}
