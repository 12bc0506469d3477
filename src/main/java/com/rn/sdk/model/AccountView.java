/*
 * What the account screens share: each sets its layout on the AccountDialog, binds its views by
 * resource name with taps coming to onClick, and sends its requests behind a LoadingView. An
 * error answer shows as a toast and keeps the screen; a good answer goes to the screen's Answer.
 * Cancelling the spinner drops the answer.
 */
package com.rn.sdk.model;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.rn.sdk.dialog.AccountDialog;
import com.rn.sdk.entity.Error;
import com.rn.sdk.entity.NetworkResponse;
import com.rn.sdk.entity.request.RequestData;
import com.rn.sdk.entity.response.CommonResponseData;
import com.rn.sdk.entity.response.ResponseChecker;
import com.rn.sdk.execute.TaskExecutor;
import com.rn.sdk.util.CommonUtil;
import com.rn.sdk.util.ResIdUtil;
import com.rn.sdk.util.ToastUtil;
import com.rn.sdk.widget.LoadingView;

public abstract class AccountView implements View.OnClickListener, DialogInterface.OnCancelListener {

    protected interface Answer {
        void onAnswer(String rawResponse);
    }

    protected Activity mGameAct;
    protected Context mCtx;
    protected AccountDialog mDialog;
    protected String sourceType;
    protected String phone;

    private LoadingView mLoadingView;
    private TaskExecutor executor;
    private volatile boolean isCancelled;

    public AccountView(Activity gameAct, AccountDialog dialog) {
        this.mGameAct = gameAct;
        this.mCtx = gameAct.getApplicationContext();
        this.mDialog = dialog;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public abstract void initView();

    /**
     * Called for a tap that CommonUtil lets through.
     */
    protected abstract void onViewClicked(View view);

    @Override
    public void onClick(View view) {
        if (CommonUtil.canDoing()) {
            onViewClicked(view);
        }
    }

    protected void setLayout(String layoutName) {
        mDialog.setContentView(ResIdUtil.getLayoutResId(mCtx, layoutName));
    }

    /**
     * The view of that id name in the layout just set.
     */
    protected View find(String idName) {
        return mDialog.findViewById(ResIdUtil.getIdResId(mCtx, idName));
    }

    /**
     * The view of that id name, with its taps sent to onClick.
     */
    protected View bind(String idName) {
        View view = find(idName);
        view.setOnClickListener(this);
        return view;
    }

    protected String textOf(View view) {
        CharSequence text = ((TextView) view).getText();
        return text == null ? "" : text.toString().trim();
    }

    protected void toast(String msg) {
        ToastUtil.showError(mCtx, new Error(0, msg));
    }

    protected void send(RequestData requestData, final Answer answer) {
        dismissLoadingView();
        mLoadingView = new LoadingView(mGameAct);
        mLoadingView.setOnCancelListener(this);
        mLoadingView.show();
        isCancelled = false;
        executor = new TaskExecutor(requestData);
        executor.execute(new TaskExecutor.Callback() {
            @Override
            public void onCompleted(NetworkResponse response) {
                dismissLoadingView();
                if (isCancelled) {
                    return;
                }
                Error error;
                if (response == null) {
                    error = new Error(-404, "Network Error");
                } else if (!response.isSuccess()) {
                    error = response.getError();
                } else {
                    error = ResponseChecker.check(new CommonResponseData(response.getResponse()));
                }
                if (error != null) {
                    ToastUtil.showError(mCtx, error);
                } else {
                    answer.onAnswer(response.getResponse());
                }
            }
        });
    }

    private void dismissLoadingView() {
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.dismiss();
            mLoadingView = null;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        isCancelled = true;
        if (executor != null) {
            executor.cancel(true);
        }
    }
}
