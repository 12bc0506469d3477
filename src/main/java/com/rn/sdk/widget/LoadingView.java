package com.rn.sdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * A spinner shown over the game while a request runs; the back key cancels it.
 */
public class LoadingView extends Dialog {

    private Activity mAct;

    public LoadingView(Activity activity) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        mAct = activity;
        setContentView(new ProgressBar(activity));
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        if (mAct != null && !mAct.isFinishing()) {
            super.show();
        }
    }
}
