/*
 * What a game writes: on create it opens the login, and once the login reports 0 it opens the
 * payment for a product of the catalogue. Each callback is logged with the SDK's own log.
 */
package com.rn.example;

import android.app.Activity;
import android.os.Bundle;

import com.rn.sdk.RNCallback;
import com.rn.sdk.dialog.AccountDialog;
import com.rn.sdk.dialog.PayDialog;
import com.rn.sdk.entity.RNPayData;
import com.rn.sdk.util.Logger;

public class ExampleGameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountDialog login = new AccountDialog(this, new RNCallback() {
            @Override
            public void onCompleted(int code, String desc, Object result) {
                Logger.i("game: login callback code=" + code + ", desc=" + desc + ", result=" + result);
                if (code == 0) {
                    new PayDialog(ExampleGameActivity.this, new RNCallback() {
                        @Override
                        public void onCompleted(int code, String desc, Object result) {
                            Logger.i("game: pay callback code=" + code + ", desc=" + desc + ", result=" + result);
                        }
                    }, new RNPayData("rn_gold_60", "hero")).show();
                }
            }
        });
        login.setOP(AccountDialog.OP_LOGIN);
        login.startTheLoginProcess();
    }
}
