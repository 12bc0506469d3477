/*
 * First payment screen: queries the product that the pay data names, behind a spinner, and moves
 * the PayDialog on to PayItemView with it. An error or an unknown product ends the payment through
 * callbackError; cancelling the spinner ends it through callbackCancel.
 */
package com.rn.sdk.model.pay;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.rn.sdk.dialog.PayDialog;
import com.rn.sdk.entity.Product;
import com.rn.sdk.entity.RNPayData;
import com.rn.sdk.entity.response.QueryItemResponseData;
import com.rn.sdk.util.Logger;
import com.rn.sdk.widget.LoadingView;

import java.util.Collections;
import java.util.List;

public class QueryItemView implements QueryItemContract.View, DialogInterface.OnCancelListener {

    private Activity mGameAct;
    private PayDialog mDialog;
    private RNPayData mPayData;
    private QueryItemPresent mPresent;
    private LoadingView mLoadingView;

    public QueryItemView(Activity gameAct, PayDialog dialog, RNPayData payData) {
        this.mGameAct = gameAct;
        this.mDialog = dialog;
        this.mPayData = payData;
    }

    /**
     * The dialog gets an empty transparent container as its content, so only the spinner shows
     * while the single product id from mPayData is queried.
     */
    public void initView() {
        Logger.d("QueryItemView init() called");
        FrameLayout container = new FrameLayout(mGameAct);
        container.setBackgroundColor(Color.TRANSPARENT);
        mDialog.setContentView(container);
        mPresent = new QueryItemPresent(mGameAct.getApplicationContext(), this);
        mPresent.query(Collections.singletonList(mPayData.productid));
    }

    @Override
    public void showLoadingView() {
        // Dismissing first means a second call replaces the spinner instead of stacking a new one
        // on top.
        dismissLoadingView();
        mLoadingView = new LoadingView(mGameAct);
        // This view is the spinner's cancel listener; a cancel lands in onCancel, which stops the
        // query and ends the payment.
        mLoadingView.setOnCancelListener(this);
        mLoadingView.show();
    }

    @Override
    public void dismissLoadingView() {
        // The reference is cleared only when the spinner was still showing.
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.dismiss();
            mLoadingView = null;
        }
    }

    @Override
    public void showError(com.rn.sdk.entity.Error error) {
        // Any query error ends the whole payment through the dialog; no retry is offered here.
        mDialog.callbackError(error);
    }

    @Override
    public void onQueryItemSuccess(QueryItemResponseData data) {
        List<Product> products = data.getProducts();
        // A null or empty product list is reported as error 4004 naming the requested id, for
        // example "unknown product: " followed by mPayData.productid.
        if (products == null || products.isEmpty()) {
            mDialog.callbackError(new com.rn.sdk.entity.Error(4004, "unknown product: " + mPayData.productid));
        } else {
            // Only the first product is used; any further entries are ignored.
            mDialog.displayPayItemView(products.get(0));
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The query is cancelled before the dialog reports the cancel, so a late answer is not
        // acted on through this view.
        mPresent.cancel();
        mDialog.callbackCancel();
    }
}
