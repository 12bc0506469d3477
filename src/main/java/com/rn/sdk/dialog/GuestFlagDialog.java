/*
 * Shows a fixed two-button prompt from the rn_guest_flag layout and forwards taps to an
 * OnDialogClickListener. Resource ids are looked up by name through ResIdUtil and the content is
 * set up in the constructor. Back presses and outside touches can't close the dialog, and a tap
 * does not close it either, so closing it is up to the listener.
 */
package com.rn.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.rn.sdk.util.Logger;
import com.rn.sdk.util.ResIdUtil;

public class GuestFlagDialog extends Dialog implements View.OnClickListener {

    /**
     * onLeftClick answers the cancel button and onRightClick the login button.
     */
    public interface OnDialogClickListener {
        void onLeftClick();
        void onRightClick();
    }

    private Activity mAct;
    private Context mCtx;
    private int mLayoutId;
    private int mCancelId;
    private int mLoginId;
    private View mCancelView;
    private View mLoginView;

    private OnDialogClickListener onDialogClickListener;

    /**
     * The dialog is built from the application context's resources, so it is ready to show right
     * after construction.
     */
    public GuestFlagDialog(Activity activity) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        mAct = activity;
        mCtx = activity.getApplicationContext();
        initView(activity.getApplicationContext());
    }

    /**
     * A resource id of 0 means not yet resolved. The content view must be set before findViewById
     * runs. If either id names no view in this layout, findViewById returns null and
     * setOnClickListener throws.
     */
    private void initView(Context ctx) {
        Logger.d("GuestFlagDialog initView() called");
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        if(0 == mLayoutId) {
            mLayoutId = ResIdUtil.getLayoutResId(mCtx, "rn_guest_flag");
        }
        setContentView(mLayoutId);

        if(0 == mCancelId) {
            mCancelId = ResIdUtil.getIdResId(mCtx, "rn_guest_flag_cancel");
        }
        if(0 == mLoginId) {
            mLoginId = ResIdUtil.getIdResId(mCtx, "rn_guest_flag_login");
        }

        mCancelView = findViewById(mCancelId);
        mLoginView = findViewById(mLoginId);

        mCancelView.setOnClickListener(this);
        mLoginView.setOnClickListener(this);
    }

    /**
     * Showing is skipped when the activity is missing or finishing.
     */
    @Override
    public void show() {
        if(mAct != null && !mAct.isFinishing()) {
            super.show();
        }
    }

    /**
     * Taps are matched by view identity. Nothing happens when no listener is set, and the dialog
     * stays open.
     */
    @Override
    public void onClick(View v) {
        if(mCancelView == v) {
            if(null != onDialogClickListener) {
                onDialogClickListener.onLeftClick();
            }
        } else if(mLoginView == v) {
            if(null != onDialogClickListener) {
                onDialogClickListener.onRightClick();
            }
        }
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.onDialogClickListener = listener;
    }
}
