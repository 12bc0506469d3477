/*
 * Builds the payment screen inside a PayDialog and carries one purchase from channel choice to
 * result. initView fills in the price, app icon and name, product name and account name, and wires
 * the back, WeChat and Alipay buttons. Choosing a channel records it in currentPayChannel and asks
 * PayItemPresent to place an order. On success, doPay passes the returned pay data to the
 * presenter's pay. The result of pay comes back through onPaySuccess, onPayCancel or showError.
 * onPaySuccess may start purchase tracking on a background thread, then reports the order number,
 * channel and product to the dialog.
 */
package com.rn.sdk.model.pay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rn.sdk.ad.AdAPI;
import com.rn.sdk.dialog.PayDialog;
import com.rn.sdk.entity.PayResponseData;
import com.rn.sdk.entity.Product;
import com.rn.sdk.entity.QueryOrder;
import com.rn.sdk.entity.RNPayData;
import com.rn.sdk.entity.User;
import com.rn.sdk.entity.response.PlaceOrderResponseData;
import com.rn.sdk.util.AppUtil;
import com.rn.sdk.util.CommonUtil;
import com.rn.sdk.util.CurrentLoginUserUtil;
import com.rn.sdk.util.Logger;
import com.rn.sdk.util.MetadataUtil;
import com.rn.sdk.util.ResIdUtil;
import com.rn.sdk.util.ToastUtil;
import com.rn.sdk.util.TypeUtil;
import com.rn.sdk.widget.LoadingView;

public class PayItemView implements PayItemContract.View, DialogInterface.OnCancelListener,
        View.OnClickListener{

    private Activity mGameAct;
    private Context mCtx;
    private PayDialog mDialog;
    /**
     * volatile because trackPurchase reads the product from a background thread.
     */
    private volatile Product mProduct;
    private volatile RNPayData mPayData;
    private PayItemPresent mPresent;

    private int mLayoutId;

    private int mBackId;
    private int mPriceId;
    private int mAppIconId;
    private int mAppNameId;
    private int mDescId;
    private int mAccountId;

    private int mWeChatId;
    private int mAliId;

    private View mBackView;
    private TextView mPriceView;
    private ImageView mAppIconView;
    private TextView mAppNameView;
    private TextView mDescView;
    private TextView mAccountView;

    private View mWeChatView;
    private View mAliView;

    private LoadingView mLoadingView;
    /**
     * Set on the UI thread when a channel is picked and read later by onPaySuccess and the
     * tracking thread; it holds the channel the user chose, not the channel in the order response.
     */
    private volatile String currentPayChannel;

    public PayItemView(Activity gameAct, PayDialog dialog,
                       Product product, RNPayData payData) {
        this.mGameAct = gameAct;
        this.mCtx = gameAct.getApplicationContext();
        this.mDialog = dialog;
        this.mProduct = product;
        this.mPayData = payData;
        // The presenter is created once per view object, unlike the child views, which initView
        // binds again each time it runs.
        this.mPresent = new PayItemPresent(mGameAct, this);
    }

    @Override
    public void initView() {

        Logger.d("PayItemView init() called");

        // Ids are looked up by name only while still 0 and then cached; views are re-found after
        // each setContentView because they belong to the newly set layout.
        if (mLayoutId == 0)
            mLayoutId = ResIdUtil.getLayoutResId(mCtx, "rn_pay");
        mDialog.setContentView(mLayoutId);

        if (mBackId == 0)
            mBackId = ResIdUtil.getIdResId(mCtx, "rn_pay_back_iv");

        if (mPriceId == 0)
            mPriceId = ResIdUtil.getIdResId(mCtx, "rn_pay_price_tv");

        if (mAppIconId == 0)
            mAppIconId = ResIdUtil.getIdResId(mCtx, "rn_pay_icon_iv");

        if (mAppNameId == 0)
            mAppNameId = ResIdUtil.getIdResId(mCtx, "rn_pay_app_name_tv");

        if (mDescId == 0)
            mDescId = ResIdUtil.getIdResId(mCtx, "rn_pay_product_tv");

        if (mAccountId == 0)
            mAccountId = ResIdUtil.getIdResId(mCtx, "rn_pay_account_tv");

        if (mWeChatId == 0)
            mWeChatId = ResIdUtil.getIdResId(mCtx, "rn_pay_wechat");

        if (mAliId == 0)
            mAliId = ResIdUtil.getIdResId(mCtx, "rn_pay_ali");

        mBackView = mDialog.findViewById(mBackId);
        mBackView.setOnClickListener(this);


        mPriceView = mDialog.findViewById(mPriceId);
        String currencyCode = mCtx.getString(ResIdUtil.getStringResId(mCtx, "rn_pay_currency_code"));
        // The label is the localized currency prefix followed by the charge string unchanged, e.g.
        // prefix P and charge "6" show "P6".
        mPriceView.setText(currencyCode + mProduct.getCharge());

        mAppIconView = mDialog.findViewById(mAppIconId);
        mAppIconView.setImageDrawable(AppUtil.getAppIcon(mCtx));

        mAppNameView = mDialog.findViewById(mAppNameId);
        mAppNameView.setText(AppUtil.getAppName(mCtx));

        mDescView = mDialog.findViewById(mDescId);
        mDescView.setText(mProduct.getName());

        // Its text is filled in by showUserName at the end of initView.
        mAccountView = mDialog.findViewById(mAccountId);

        mWeChatView = mDialog.findViewById(mWeChatId);
        mWeChatView.setOnClickListener(this);

        mAliView = mDialog.findViewById(mAliId);
        mAliView.setOnClickListener(this);

       showUserName();
    }

    private void showUserName() {
        User user = CurrentLoginUserUtil.getUser(mCtx);
        String userName = "";
        // Guest accounts get a localized prefix in front of the name.
        if("guest".equals(user.getType())) {
            userName += mCtx.getString(ResIdUtil.getStringResId(mCtx, "rn_pay_guest_type"));
        }

        userName += user.getName();
        // String concatenation turns a null name into the text "null", so a non-guest user without
        // a name produces exactly "null" and falls back to the role name from the pay data, as an
        // empty result does.
        if(TextUtils.isEmpty(userName) || "null".equalsIgnoreCase(userName)) {
            userName = mPayData.rolename;
        }

        mAccountView.setText(userName);
    }

    @Override
    public void showError(com.rn.sdk.entity.Error error) {
        Logger.e("PayItemView showError() called");

        // A null error is ignored rather than shown.
        if(error == null) {
            return;
        }
        ToastUtil.showErrorContent(mCtx, error);
    }

    @Override
    public void showLoadingView() {
        dismissLoadingView();
        mLoadingView = new LoadingView(mGameAct);
        mLoadingView.setOnCancelListener(this);
        mLoadingView.show();
    }

    @Override
    public void dismissLoadingView() {
        if(mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.dismiss();
            mLoadingView = null;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if(mPresent != null) {
            mPresent.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        if(! CommonUtil.canDoing())
            return;

        if (mWeChatView == view) {
            doWeChatPayPlaceOrder();
        } else if (mAliView == view) {
            doAliPayPlaceOrder();
        } else if (mBackView == view) {
            doBack();
        }
    }

    private void doWeChatPayPlaceOrder() {
        Logger.d("doWeChatPayPlaceOrder() called");

        // These channel strings match the ones doPay checks in the order response, "wechat" and
        // "alipay".
        currentPayChannel = "wechat";
        mPresent.placeOrder(mPayData, currentPayChannel);
    }

    private void doAliPayPlaceOrder() {
        Logger.d("doAliPayPlaceOrder() called");
        currentPayChannel = "alipay";
        mPresent.placeOrder(mPayData, currentPayChannel);
    }

    private void doBack() {
        Logger.d("PayItemView doBack() called");
        mDialog.callbackCancel();
    }

    @Override
    public void onPlaceOrderSuccess(PlaceOrderResponseData data) {
        Logger.d("PayItemView PlaceOrderResponseData() called");
        doPay(data);
    }

    private void doPay(PlaceOrderResponseData data) {
        Logger.d("PayItemView doPay() called");

        String cno = data.getCno(); // 服务器订单号

        // The channel comes from the server response. Only alipay or wechat with non-empty pay
        // data start a payment; any other case ends here with no callback, and the screen stays
        // open.
        String channel = data.getChannel();
        if ("alipay".equals(channel)) {
            String payData = data.getPaydata();
            if (! TextUtils.isEmpty(payData)) {
                mPresent.pay(payData, cno, channel);
            }
        }else if("wechat".equals(channel)) {
            Logger.d("start to do the offical wechat payment");
            String payData = data.getPaydata();
            if (! TextUtils.isEmpty(payData)) {
                mPresent.pay(payData, cno, channel);
            }
        }
    }
    /**
     * A cancelled payment only logs; the screen stays open so another channel can be chosen.
     */
    @Override
    public void onPayCancel() {
        Logger.e("PayItemView onPayCancel() called");

    }

    @Override
    public void onPaySuccess(String cno) {
        Logger.d("PayItemView onPaySuccess() called");

        // 数据统计
        if(! "0".equals(MetadataUtil.getContainsLog(mCtx))) {
            // Reached unless the metadata value is exactly "0"; any other value, including null,
            // starts tracking.
            trackPurchase(mCtx, cno);
        }

        // 回调
        mDialog.callbackSuccess(
                new PayResponseData(cno, currentPayChannel, mProduct));
    }

    private void trackPurchase(final Context context, final String cno) {
        Logger.d("PayItemView trackPurchase() called");

        // Runs on a new thread so tracking does not hold up the callback to the dialog; mProduct
        // and currentPayChannel are read when the thread runs, not when payment succeeded.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String productName = mProduct.getName();
                String productId = mProduct.getId();
                // The same charge string shown in the price label is converted by TypeUtil.str2int
                // into the int amount sent for tracking.
                int amount = TypeUtil.str2int(mProduct.getCharge());
                QueryOrder queryOrder = new QueryOrder(cno, currentPayChannel, "inapp", productName, productId, amount);
                AdAPI.trackPurchase(context, queryOrder);
            }
        }).start();
    }
}
