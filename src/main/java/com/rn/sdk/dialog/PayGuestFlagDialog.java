/*
 * Shows a two-button prompt from the rn_pay_guest_flag layout with skip and bind buttons, and
 * passes the choice to an OnDialogClickListener. The constructor resolves the layout and button
 * ids by name through ResIdUtil and wires both buttons to this dialog. Back presses and outside
 * touches can't close it; every button tap closes it before the listener is told which button was
 * pressed.
 */
package com.rn.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.rn.sdk.util.Logger;
import com.rn.sdk.util.ResIdUtil;

public class PayGuestFlagDialog extends Dialog implements View.OnClickListener {

    /**
     * onLeftClick answers the skip button and onRightClick the bind button.
     */
    public interface OnDialogClickListener {
        void onLeftClick();
        void onRightClick();
    }

    private Activity mAct;
    private Context mCtx;
    private int mLayoutId;
    private int mSkipId;
    private int mBindId;
    private View mSkipView;
    private View mBindView;

    private OnDialogClickListener onDialogClickListener;

    /**
     * The full content is installed here, so the dialog can be shown right after construction.
     */
    public PayGuestFlagDialog(Activity activity) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        mAct = activity;
        mCtx = activity.getApplicationContext();
        initView(activity.getApplicationContext());
    }

    /**
     * Ids stay 0 until they are resolved. setContentView has to come before findViewById,
     * otherwise the lookups return null and wiring the click listeners throws.
     */
    private void initView(Context ctx) {
        Logger.d("PayGuestFlagDialog initView() called");
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        if(0 == mLayoutId) {
            mLayoutId = ResIdUtil.getLayoutResId(mCtx, "rn_pay_guest_flag");
        }
        setContentView(mLayoutId);

        if(0 == mSkipId) {
            mSkipId = ResIdUtil.getIdResId(mCtx, "rn_pay_guest_flag_skip");
        }
        if(0 == mBindId) {
            mBindId = ResIdUtil.getIdResId(mCtx, "rn_pay_guest_flag_bind");
        }

        mSkipView = findViewById(mSkipId);
        mBindView = findViewById(mBindId);

        mSkipView.setOnClickListener(this);
        mBindView.setOnClickListener(this);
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
     * cancel runs first for every tap, so the dialog is already closed when the listener reacts. A
     * tap with no listener set still closes it.
     */
    @Override
    public void onClick(View v) {
        this.cancel();
        if(mSkipView == v) {
            if(null != onDialogClickListener) {
                onDialogClickListener.onLeftClick();
            }
        } else if(mBindView == v) {
            if(null != onDialogClickListener) {
                onDialogClickListener.onRightClick();
            }
        }
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.onDialogClickListener = listener;
    }
}
