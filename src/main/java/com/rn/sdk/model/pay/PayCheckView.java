/*
 * Stops a guest player before payment with a two-button warning that asks them to bind an account,
 * and routes their choice back into the PayDialog. initView gives the dialog an empty transparent
 * container and shows the WarningDialog at once. The left button hides the warning and starts
 * BindVerifyProcessDialog. Its result code 0 moves the dialog on to the item query screen, 3 asks
 * for customer service, and any other code shows the warning again. The right button cancels the
 * warning and reports a cancelled payment, and cancelling the loading view reports cancellation
 * too.
 */
package com.rn.sdk.model.pay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.widget.FrameLayout;

import com.rn.sdk.RNCallback;
import com.rn.sdk.dialog.BindVerifyProcessDialog;
import com.rn.sdk.dialog.PayDialog;
import com.rn.sdk.dialog.WarningDialog;
import com.rn.sdk.entity.NetworkResponse;
import com.rn.sdk.entity.request.QueryItemRequestData;
import com.rn.sdk.entity.response.QueryItemResponseData;
import com.rn.sdk.entity.response.ResponseChecker;
import com.rn.sdk.execute.TaskExecutor;
import com.rn.sdk.widget.LoadingView;

public class PayCheckView implements DialogInterface.OnCancelListener {

    private Activity mGameAct;
    private Context mCtx;
    PayDialog mDialog;

    private volatile boolean isCancelled;

    private LoadingView mLoadingView;
    private TaskExecutor executor;
    WarningDialog warningDialog;
    public PayCheckView(Activity gameAct, PayDialog dialog) {
        this.mGameAct = gameAct;
        this.mCtx = gameAct.getApplicationContext();
        this.mDialog = dialog;
    }

    public void initView() {
        // The transparent, empty container keeps the PayDialog up with no content of its own while
        // the WarningDialog is shown over it.
        FrameLayout container = new FrameLayout(mCtx);
        container.setBackgroundColor(Color.TRANSPARENT);
        mDialog.setContentView(container);
        handleCheckResult();
    }
    private void query() {
        showLoadingView();
        isCancelled = false;
        executor = new TaskExecutor(new QueryItemRequestData(mCtx, null));
        executor.execute(new TaskExecutor.Callback() {
            @Override
            public void onCompleted(NetworkResponse response) {
                dismissLoadingView();
                handleResponse(response);
            }
        });
    }

    private void handleResponse(NetworkResponse response) {
        if(isCancelled) {
            return;
        }

        if(response == null) {
            callbackError(new com.rn.sdk.entity.Error(-404, "Network Error"));
        } else if(! response.isSuccess()) {
            callbackError(response.getError());
        } else {
            QueryItemResponseData data = new QueryItemResponseData(response.getResponse());
            com.rn.sdk.entity.Error error = ResponseChecker.check(data);
            if(error != null) {
                callbackError(error);
            } else {
                handleCheckResult();
            }
        }
    }
    private void handleCheckResult(){
         warningDialog=new WarningDialog(mGameAct);
        warningDialog.initTwoBtnWarningDialog("游客模式下体验游戏将无法享受充值及付费服务。如需进一步操作，请优先绑定账号哦！","立即绑定","暂时忽略");
        warningDialog.setClickListener(new WarningDialog.WarningBtnOnClickListener() {
            @Override
            public void onLeftBtnClicked() {
                Log.e("rn","left btn clicked");
                // hide rather than cancel keeps this warning instance alive, so the same dialog
                // can be shown again if binding does not return 0.
                warningDialog.hide();
                BindVerifyProcessDialog bindVerifyProcessDialog = new BindVerifyProcessDialog(mGameAct, 300);
                bindVerifyProcessDialog.executeWithCallback(new RNCallback() {
                    @Override
                    public void onCompleted(int code, String error, Object data) {
                        // Result codes: 0 dismisses the warning for good and continues to payment,
                        // 3 dismisses it too and hands over to customer service, and any other
                        // code re-shows the warning so the player can choose again.
                        if(code==0){
                            warningDialog.cancel();
                            continuePayment();
                        }else if(code==3){
                            warningDialog.cancel();
                            mDialog.callbackGM();
                        }else {
                            warningDialog.show();
                        }

                    }
                });
            }

            @Override
            public void onRightBtnClicked() {
                Log.e("rn","right btn clicked");
                // Choosing to ignore binding ends this payment attempt as cancelled.
                warningDialog.cancel();
                mDialog.callbackCancel();
            }
        });
        warningDialog.show();
    }
    private void callbackError(com.rn.sdk.entity.Error error) {
        mDialog.callbackError(error);
    }
    /**
     * A successful bind continues payment by switching the PayDialog to the item query screen.
     */
    private void continuePayment(){
        this.mDialog.displayQueryItemView();
    }

    public void showLoadingView() {
        dismissLoadingView();
        mLoadingView = new LoadingView(mGameAct);
        mLoadingView.setOnCancelListener(this);
        mLoadingView.show();
    }

    public void dismissLoadingView() {
        if(mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.dismiss();
            mLoadingView = null;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The flag is set before the task is cancelled and the cancel is reported, so a response
        // that still arrives is discarded at the top of handleResponse.
        isCancelled = true;
        if(executor != null) {
            executor.cancel(true);
        }
        mDialog.callbackCancel();
    }


}
