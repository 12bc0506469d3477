/*
 * Shows a full-screen, translucent modal warning with a message and one or two buttons, built from
 * a layout and view ids looked up by name. One of the two init methods must be called before show,
 * which otherwise does nothing. An optional listener receives the left or right button click, and
 * the dialog closes itself after that only when cancel-on-click is switched on.
 */
package com.rn.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rn.sdk.util.ResIdUtil;

public class WarningDialog extends Dialog implements View.OnClickListener {

    private Context mCtx;

    private Activity mAct;

    private TextView warningTv;

    private LinearLayout leftBtnContainer;

    private Button leftBtn;

    private LinearLayout rightBtnContainer;

    private Button rightBtn;

    private WarningBtnOnClickListener clickListener;

    /**
     * Set by either init method; until then show refuses to display the dialog.
     */
    private volatile boolean initialized = false;

    /**
     * When true, onClick cancels the dialog after notifying the listener; the default false leaves
     * it open.
     */
    private volatile boolean cancelledWhenClicked = false;


    public WarningDialog(Activity activity) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        mAct = activity;
        // The application context is used only for resource-id lookups; the activity is kept so
        // show can check that it is still alive.
        mCtx = activity.getApplicationContext();
        setCanceledOnTouchOutside(false);
        // With both off, back presses and outside touches cannot close the dialog; only a button
        // click with cancel-on-click set, or an explicit dismiss, can.
        setCancelable(false);
        initView();
    }

    private void initView() {
        setContentView(ResIdUtil.getLayoutResId(mCtx, "rn_warning_dialog"));
        warningTv = findViewById(ResIdUtil.getIdResId(mCtx, "rn_warning_dialog_msg"));
        leftBtnContainer = findViewById(ResIdUtil.getIdResId(mCtx, "rn_warning_dialog_left_btn_c"));
        leftBtn = findViewById(ResIdUtil.getIdResId(mCtx, "rn_warning_dialog_left_btn"));
        leftBtn.setOnClickListener(this);
        rightBtnContainer = findViewById(ResIdUtil.getIdResId(mCtx, "rn_warning_dialog_right_btn_c"));
        rightBtn = findViewById(ResIdUtil.getIdResId(mCtx, "rn_warning_dialog_right_btn"));
        rightBtn.setOnClickListener(this);
    }

    public void initOneBtnWarningDialog(String warningTitle, String btnText) {
        // Hides both the container and the button so the left button stands alone, and disabling
        // clicks keeps it from reaching onClick.
        rightBtnContainer.setVisibility(View.GONE);
        rightBtn.setClickable(false);
        rightBtn.setVisibility(View.GONE);
        warningTv.setText(warningTitle);
        leftBtn.setText(btnText);
        initialized = true;
    }

    public void initTwoBtnWarningDialog(String warningTitle, String btnText, String btnText2) {
        // Changes no visibility, so the right button appears only if initOneBtnWarningDialog has
        // not already hidden it on this dialog.
        warningTv.setText(warningTitle);
        leftBtn.setText(btnText);
        rightBtn.setText(btnText2);
        initialized = true;
    }

    public void setClickListener(WarningBtnOnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void show() {
        if (! initialized) {
            return;
        }
        // A dialog is not shown over a finishing activity; the call just returns.
        if (mAct == null || mAct.isFinishing()) {
            return;
        }
        super.show();
    }

    public void setCancelledWhenClicked(boolean value) {
        cancelledWhenClicked = value;
    }

    @Override
    public void onClick(View v) {
        if (leftBtn == v) {
            if (clickListener != null) {
                clickListener.onLeftBtnClicked();
            }
        }
        else if (rightBtn == v) {
            if (clickListener != null) {
                clickListener.onRightBtnClicked();
            }
        }
        if (cancelledWhenClicked) {
            cancel();
        }
    }

    public static interface WarningBtnOnClickListener {
        public void onLeftBtnClicked();
        public void onRightBtnClicked();
    }
}
