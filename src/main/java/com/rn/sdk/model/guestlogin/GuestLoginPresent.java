/*
 * Logs in the guest account of this device: the server makes it on the first login and finds it
 * again on later ones. The view shows a spinner meanwhile; cancelLogin drops the answer.
 */
package com.rn.sdk.model.guestlogin;

import android.content.Context;

import com.rn.sdk.entity.NetworkResponse;
import com.rn.sdk.entity.request.GuestLoginRequestData;
import com.rn.sdk.entity.response.LoginResponseData;
import com.rn.sdk.entity.response.ResponseChecker;
import com.rn.sdk.execute.TaskExecutor;
import com.rn.sdk.util.Logger;

/**
 * Takes a presenter of type GuestLoginContract.Presenter as given; login and cancelLogin share the
 * executor and isCancelled fields below.
 */
public class GuestLoginPresent implements GuestLoginContract.Presenter {

    private Context ctx;
    private GuestLoginContract.View view;
    private TaskExecutor executor;
    /**
     * Volatile, so a cancel set on one thread is seen by the completion callback on whatever
     * thread it runs.
     */
    private volatile boolean isCancelled;

    public GuestLoginPresent(Context ctx, GuestLoginContract.View view) {
        this.ctx = ctx;
        this.view = view;
    }

    @Override
    public void login() {
        Logger.d("GuestLoginPresent login() called");
        view.showLoadingView();
        // Reset on each login, so a cancel of an earlier attempt does not drop this attempt's
        // answer.
        isCancelled = false;
        // A new executor for every call; cancelLogin reaches only the latest one.
        executor = new TaskExecutor(new GuestLoginRequestData(ctx));
        executor.execute(new TaskExecutor.Callback() {
            @Override
            public void onCompleted(NetworkResponse response) {
                // The spinner is dismissed before the cancel check, so it closes even when the
                // answer is then dropped.
                view.dismissLoadingView();
                handleResponse(response);
            }
        });
    }

    private void handleResponse(NetworkResponse response) {
        if (isCancelled) {
            return;
        }
        if (response == null) {
            // A null response stands for no answer at all and is shown as error -404, "Network
            // Error".
            view.showError(new com.rn.sdk.entity.Error(-404, "Network Error"));
        } else if (!response.isSuccess()) {
            view.showError(response.getError());
        } else {
            LoginResponseData data = new LoginResponseData(response.getResponse());
            // A successful transport can still carry a server-side error; only a null result from
            // ResponseChecker.check counts as a login.
            com.rn.sdk.entity.Error error = ResponseChecker.check(data);
            if (error != null) {
                view.showError(error);
            } else {
                view.onLoginSuccess(data);
            }
        }
    }

    @Override
    public void cancelLogin() {
        Logger.d("GuestLoginPresent cancelLogin() called");
        isCancelled = true;
        // executor is still null when login was never called.
        if (executor != null) {
            executor.cancel(true);
        }
    }
}
