/*
 * Runs the guest login screen inside an AccountDialog and routes each button to the presenter or
 * to another dialog screen. initView sets the layout on the dialog, looks up and caches the
 * resource ids, wires five clickable views to onClick, and creates the presenter. A guest login
 * click goes to the presenter's login. The presenter reports back through showLoadingView,
 * dismissLoadingView, showError and onLoginSuccess. The other buttons switch the dialog to phone
 * input, third-party login, customer service, or back. Cancelling the loading view calls the
 * presenter's cancelLogin, and setSourceType must be called before back is pressed for the
 * switch-account route to apply.
 */
package com.rn.sdk.model.guestlogin;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.rn.sdk.dialog.AccountDialog;
import com.rn.sdk.entity.response.LoginResponseData;
import com.rn.sdk.util.CommonUtil;
import com.rn.sdk.util.Logger;
import com.rn.sdk.util.ResIdUtil;
import com.rn.sdk.util.ToastUtil;
import com.rn.sdk.widget.LoadingView;

/**
 * 以游客方式登录 View
 */
public class GuestLoginView implements GuestLoginContract.View,
        View.OnClickListener, DialogInterface.OnCancelListener{
    
    /**
     * Compared with sourceType in back(); only this exact value leads to the switch-account screen
     * instead of cancelling.
     */
    private static final String TOKEN_INVALID_SOURCE_TYPE = "token_invalid";

    private GuestLoginContract.Presenter mPresenter;
    private Activity mGameAct;
    private Context mCtx;
    private AccountDialog mDialog;

    private int mLayoutId;

    private int mBackId;
    private int mGuestId;
    private int mPhoneId;
    private int mCusId;
    private int mOtherId;

    private View mBackView;
    private View mGuestLoginImageView;
    private View mPhoneLoginImageView;

    private TextView cusTv;
    private TextView otherTv;

    private LoadingView mLoadingView;

    /**
     * Null unless setSourceType was called, and a null value makes back() cancel the login.
     */
    private String sourceType;

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public GuestLoginView(Activity mGameAct, AccountDialog mDialog) {
        this.mGameAct = mGameAct;
        // The application context serves resource lookups and toasts, while mGameAct is kept
        // because LoadingView is built from the activity.
        this.mCtx = mGameAct.getApplicationContext();
        this.mDialog = mDialog;
    }

    @Override
    public void initView() {

        Logger.d("GuestLoginView init() called");

        // Each id is looked up by name only while it is still 0, so repeated initView calls reuse
        // the cached ids; the content view is still set again and every view re-bound.
        if (mLayoutId == 0)
            mLayoutId = ResIdUtil.getLayoutResId(mCtx, "rn_guest_login");
        mDialog.setContentView(mLayoutId);

        if (mBackId == 0)
            mBackId = ResIdUtil.getIdResId(mCtx, "rn_guest_login_back");

        if (mGuestId == 0)
            mGuestId = ResIdUtil.getIdResId(mCtx, "rn_guest_login_guest_login_view");

        if (mPhoneId == 0)
            mPhoneId = ResIdUtil.getIdResId(mCtx, "rn_guest_login_phone_login_view");

        if (mCusId == 0)
            mCusId = ResIdUtil.getIdResId(mCtx, "rn_guest_login_customer_tv");

        if (mOtherId == 0)
            mOtherId = ResIdUtil.getIdResId(mCtx, "rn_guest_login_other_login_tv");

        // These lookups must come after setContentView, because findViewById searches the layout
        // just set on the dialog.
        cusTv = mDialog.findViewById(mCusId);
        cusTv.setOnClickListener(this);
        otherTv = mDialog.findViewById(mOtherId);
        otherTv.setOnClickListener(this);

        mBackView = mDialog.findViewById(mBackId);
        mGuestLoginImageView = mDialog.findViewById(mGuestId);
        mPhoneLoginImageView = mDialog.findViewById(mPhoneId);

        mBackView.setOnClickListener(this);
        mGuestLoginImageView.setOnClickListener(this);
        mPhoneLoginImageView.setOnClickListener(this);

        // A new presenter is built on every initView, so launchGuestLogin and onCancel talk to the
        // most recently created one.
        mPresenter = new GuestLoginPresent(mCtx, this);
    }

    @Override
    public void onClick(View view) {
        // Every click is dropped while CommonUtil.canDoing() returns false.
        if(! CommonUtil.canDoing())
            return;
        if (mBackView == view) {
            back();
        } else if(mGuestLoginImageView == view) {
            launchGuestLogin();
        } else if(mPhoneLoginImageView == view) {
            launchPhoneLogin();
        }else if (cusTv == view) {//客服
            mDialog.callbackShowGM();
        } else if (otherTv == view) {//其他第三方登录
            launchThirdPartyLogin();
        }
    }

    private void launchPhoneLogin() {
        Logger.d("GuestLoginView.launchPhoneLogin() called");

        mDialog.displayPhoneInputView("guest");
    }

    private void launchGuestLogin() {
        Logger.d("GuestLoginView.launchGuestLogin() called");

        if(mPresenter != null) {
            mPresenter.login();
        }
    }

    private void launchThirdPartyLogin() {
        Logger.d("GuestLoginView.launchThirdPartyLogin() called");

        mDialog.displayTpLoginView();
    }

    /**
     * token 失效时返回到"切换账号"界面，否则取消登录
     */
    private void back() {
        Logger.d("GuestLoginView.back() called");

        if (TOKEN_INVALID_SOURCE_TYPE.equals(sourceType)) {
            mDialog.displaySwitchLoginView();
        } else {
            mDialog.callbackCancel();
        }
    }

    @Override
    public void showError(com.rn.sdk.entity.Error error) {
        Logger.d("GuestLoginView.showError() called, error : " + error);

        ToastUtil.showError(mCtx, error);
    }

    @Override
    public void onLoginSuccess(LoginResponseData data) {
        Logger.d("GuestLoginView.onLoginSuccess() called");

        mDialog.callbackSuccess(data);
    }

    @Override
    public void showLoadingView() {
        // Dismissing first keeps at most one tracked LoadingView; the cancel listener routes a
        // user cancel of the spinner to onCancel.
        dismissLoadingView();
        mLoadingView = new LoadingView(mGameAct);
        mLoadingView.setOnCancelListener(this);
        mLoadingView.show();
    }

    @Override
    public void dismissLoadingView() {
        // Only a view that is showing is dismissed and cleared; one that was created but is not
        // showing stays referenced.
        if(mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.dismiss();
            mLoadingView = null;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // mPresenter stays null until initView has run, so a cancel before that does nothing.
        if(mPresenter != null) {
            mPresenter.cancelLogin();
        }
    }
}
