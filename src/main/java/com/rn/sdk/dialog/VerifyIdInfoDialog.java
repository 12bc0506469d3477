/*
 * Collects a real name and an ID number, checks them locally, and sends them through TaskExecutor
 * for server verification. The dialog switches between two layouts: the input form, and a warning
 * screen shown when the user taps close, from which they can go back to the form or exit. A
 * loading dialog covers the request, and cancelling it cancels the task. The RNCallback set with
 * setCallback gets code 0 on success or -1 on exit; a failed check only shows a toast and keeps
 * the form open.
 */
package com.rn.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.rn.sdk.RNCallback;
import com.rn.sdk.entity.Error;
import com.rn.sdk.entity.NetworkResponse;
import com.rn.sdk.entity.request.IdInfoVerifyRequestData;
import com.rn.sdk.entity.response.IdInfoVerifyResponseData;
import com.rn.sdk.entity.response.ResponseChecker;
import com.rn.sdk.execute.TaskExecutor;
import com.rn.sdk.util.Logger;
import com.rn.sdk.util.ResIdUtil;
import com.rn.sdk.util.ToastUtil;
import com.rn.sdk.widget.LoadingView;

/**
 * Dialog that asks the user for a real name and ID number and submits them for verification.
 */

public class VerifyIdInfoDialog extends Dialog implements View.OnClickListener, DialogInterface.OnCancelListener {
    /**
     * Owner of the loading dialog and the activity checked before showing.
     */
    private Activity mAct;

    private RelativeLayout closeIv;
    private Button submitBtn;
    private EditText nameEt, idEt;

    private int mLayoutId;
    private LoadingView mLoadingView = null;//加载中等待Dialog
    private Button exitBtn, goBtn;
    private Context mCtx;
    private RNCallback mCallback;
    private TaskExecutor executor;

    /**
     * The callback may stay null, in which case results are not reported.
     */
    public void setCallback(RNCallback callback) {
        mCallback = callback;
    }

    /**
     * The form layout is installed right away, so the dialog can be shown after construction.
     */
    public VerifyIdInfoDialog(Activity activity) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        mAct = activity;
        mCtx = activity.getApplicationContext();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initVerifyView();
    }

    /**
     * Rebuilding the content view inflates new views, so text typed before switching to the
     * warning screen is not restored when the user comes back.
     */
    private void initVerifyView() {
        mLayoutId = ResIdUtil.getLayoutResId(mCtx, "rn_verify_id_s");
        setContentView(mLayoutId);

        closeIv = findViewById(ResIdUtil.getIdResId(mCtx, "rn_verify_id_close_iv"));
        closeIv.setClickable(true);
        closeIv.setOnClickListener(this);

        nameEt = findViewById(ResIdUtil.getIdResId(mCtx, "rn_verify_id_name_input_et"));
        idEt = findViewById(ResIdUtil.getIdResId(mCtx, "rn_verify_id_id_input_et"));

        submitBtn = findViewById(ResIdUtil.getIdResId(mCtx, "rn_verify_id_submit_btn"));
        submitBtn.setOnClickListener(this);
    }

    /**
     * Replaces the form with the warning layout; the form's fields stay referenced but are off
     * screen until initVerifyView runs again.
     */
    private void initWarningView() {
        Logger.d("VerifyIdInfoDialog initWarningView() called");
        mLayoutId = ResIdUtil.getLayoutResId(mCtx, "rn_verify_id_f");
        setContentView(mLayoutId);

        goBtn = findViewById(ResIdUtil.getIdResId(mCtx, "rn_verify_id_go_btn"));
        goBtn.setOnClickListener(this);
        exitBtn = findViewById(ResIdUtil.getIdResId(mCtx, "rn_verify_id_exit_btn"));
        exitBtn.setOnClickListener(this);
    }

    /**
     * Only buttons of the layout currently shown can be tapped, so at most one branch matches per
     * click.
     */
    @Override
    public void onClick(View v) {
        if (closeIv == v) {
            initWarningView();
        } else if (submitBtn == v) {
            submit();
        } else if (goBtn == v) {
            initVerifyView();
        } else if (exitBtn == v) {
            callbackCancel();
        }
    }

    /**
     * 提交
     */
    private void submit() {
        // Defaults apply when a field returns no text, so the length checks below always get a
        // string.
        String name = "";
        String id = "";

        if (nameEt.getText() != null) {
            name = nameEt.getText().toString().trim();
        }

        if (idEt.getText() != null) {
            id = idEt.getText().toString().trim();
        }

        // After trimming, a name needs at least 2 characters and an ID at least 18. For example, a
        // 17-character ID shows the ID error toast and nothing is sent. The name is checked first,
        // so only one error shows at a time.
        if (TextUtils.isEmpty(name) || name.length() <= 1) {
            int res = ResIdUtil.getStringResId(mCtx, "rn_verify_id_name_err");
            showError(mCtx.getString(res));
        } else if (TextUtils.isEmpty(id) || id.length() < 18) {
            int res = ResIdUtil.getStringResId(mCtx, "rn_verify_id_id_err");
            showError(mCtx.getString(res));
        } else {
            setInfo(name, id);
        }
    }

    /**
     * 信息设定
     */
    private void setInfo(String name, String id) {
        Logger.d("setInfo() called");
        showLoadingView();
        // executor is kept so onCancel can stop this request; its callback closes the loading
        // dialog before handling the result.
        executor = new TaskExecutor(new IdInfoVerifyRequestData(mCtx, name, id, ""));
        executor.execute(new TaskExecutor.Callback() {
            @Override
            public void onCompleted(NetworkResponse response) {
                dismissLoadingView();
                handleVerifyInfoResponse(response);
            }
        });
    }

    /**
     * 信息上传响应处理
     */
    private void handleVerifyInfoResponse(NetworkResponse response) {
        // A null response is treated as a network failure with code -404, and a failed response
        // shows its own error. A successful response still goes through ResponseChecker and can be
        // rejected; only a clean check reports success.
        if (null == response) {
            showError(new Error(-404, "Network Error"));
        } else if (!response.isSuccess()) {
            showError(response.getError());
        } else {
            IdInfoVerifyResponseData data = new IdInfoVerifyResponseData(response.getResponse());
            Error error = ResponseChecker.check(data);
            if (null != error) {
                showError(error);
            } else {
                callbackSuccess();
            }
        }
    }

    @Override
    public void show() {
        if (mAct != null && !mAct.isFinishing()) {
            super.show();
        }
    }

    /**
     * Any earlier loading dialog is closed first so that only one is on screen, and this dialog is
     * told when the new one is cancelled.
     */
    private void showLoadingView() {
        dismissLoadingView();
        mLoadingView = new LoadingView(mAct);
        mLoadingView.setOnCancelListener(this);
        mLoadingView.show();
    }

    /**
     * The reference is cleared only when the loading dialog was still showing.
     */
    private void dismissLoadingView() {
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.dismiss();
            mLoadingView = null;
        }
    }

    /**
     * Runs when the loading dialog is cancelled and passes true to the pending task's cancel;
     * nothing happens if no request has been made yet.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (executor != null) {
            executor.cancel(true);
        }
    }

    /**
     * A null error shows nothing; otherwise ToastUtil displays it.
     */
    private void showError(Error error) {
        if (null != error) {
            ToastUtil.showError(mCtx, error);
        }
    }

    /**
     * Local validation messages show as a short toast centred on screen; empty messages are
     * skipped.
     */
    private void showError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast toast = Toast.makeText(mCtx, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * The dialog closes before the caller is told, with code -1 and "cancelled".
     */
    private void callbackCancel() {
        cancel();
        if (null != mCallback) {
            mCallback.onCompleted(-1, "cancelled", null);
        }
    }

    /**
     * Closes the dialog and reports code 0 with "success" and no result data.
     */
    private void callbackSuccess() {
        cancel();
        if (null != mCallback) {
            mCallback.onCompleted(0, "success", null);
        }
    }
}
