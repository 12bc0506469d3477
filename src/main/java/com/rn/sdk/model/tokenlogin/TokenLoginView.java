/*
 * Logs in again with a saved token while a spinner shows, and reports to the callback: 0 with the
 * LoginResponseData, the error's code when the server refuses the token or can't be reached, or
 * -1 when the spinner is cancelled.
 */
package com.rn.sdk.model.tokenlogin;

import android.app.Activity;
import android.content.DialogInterface;

import com.rn.sdk.RNCallback;
import com.rn.sdk.entity.Error;
import com.rn.sdk.entity.NetworkResponse;
import com.rn.sdk.entity.request.TokenLoginRequestData;
import com.rn.sdk.entity.response.LoginResponseData;
import com.rn.sdk.entity.response.ResponseChecker;
import com.rn.sdk.execute.TaskExecutor;
import com.rn.sdk.util.Logger;
import com.rn.sdk.widget.LoadingView;

public class TokenLoginView implements DialogInterface.OnCancelListener {

    private Activity mGameAct;
    private String mToken;
    private RNCallback mCallback;
    private LoadingView mLoadingView;
    private TaskExecutor executor;
    /**
     * Volatile, so the flag set in onCancel is seen by the completion callback whatever thread it
     * runs on.
     */
    private volatile boolean isCancelled;

    public TokenLoginView(Activity gameAct, String token, RNCallback callback) {
        this.mGameAct = gameAct;
        this.mToken = token;
        this.mCallback = callback;
    }

    /**
     * initView must run before show, since show uses mLoadingView without a null check.
     */
    public void initView() {
        mLoadingView = new LoadingView(mGameAct);
        mLoadingView.setOnCancelListener(this);
    }

    public void show() {
        Logger.d("TokenLoginView.show() called");
        mLoadingView.show();
        // Each show builds a new executor; onCancel reaches only the latest one.
        executor = new TaskExecutor(new TokenLoginRequestData(mGameAct.getApplicationContext(), mToken));
        executor.execute(new TaskExecutor.Callback() {
            @Override
            public void onCompleted(NetworkResponse response) {
                // The spinner is dismissed before the cancel check, so it closes in both cases.
                mLoadingView.dismiss();
                // onCancel has already reported -1, so returning here keeps the callback from
                // being called a second time.
                if (isCancelled) {
                    return;
                }
                Error error;
                LoginResponseData data = null;
                if (response == null) {
                    // A null response stands for no answer and is reported with code -404.
                    error = new Error(-404, "Network Error");
                } else if (!response.isSuccess()) {
                    error = response.getError();
                } else {
                    data = new LoginResponseData(response.getResponse());
                    // The transport can succeed while the body holds a server error; then data is
                    // built but dropped, and only error reaches the callback.
                    error = ResponseChecker.check(data);
                }
                if (error != null) {
                    // On any error the callback gets the error's code and message with a null
                    // result.
                    mCallback.onCompleted(error.getCode(), error.getMsg(), null);
                } else {
                    mCallback.onCompleted(0, "success", data);
                }
            }
        });
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        isCancelled = true;
        if (executor != null) {
            executor.cancel(true);
        }
        // The cancel is reported at once, without waiting for the request to stop.
        mCallback.onCompleted(-1, "cancelled", null);
    }
}
