/*
 * Drives the guest-to-phone binding and real-name process through BindVerifyProcessDialog, with
 * the dialog's callback recorded in a Result. SdkTest helpers log in, bind, submit ID data and tap
 * views on the shown screens. The requests they cause are checked against what the server field
 * recorded.
 */
package com.rn.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.rn.sdk.util.CurrentLoginUserUtil;
import com.rn.sdk.dialog.BindVerifyProcessDialog;
import com.rn.sdk.dialog.VerifyIdInfoDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BindVerifyTest extends SdkTest {

    /**
     * An 18-character ID that the process accepts; the second test trims it or changes its last
     * character to get rejections.
     */
    private static final String VALID_ID = "11010519491231002X";

    /**
     * Records the dialog's callback: calls counts how often it fired, code holds what it reported.
     */
    private Result result = new Result();

    @Test
    public void guestBindsAPhoneAndPassesTheRealNameCheck() throws Exception {
        loginAsGuest("bind-1");
        String uid = CurrentLoginUserUtil.getUser(app).getUid();
        new BindVerifyProcessDialog(activity, 300).executeWithCallback(result);
        bindPhone("13700000001");
        // Binding changes the account type to phone but keeps the guest's uid.
        assertEquals("phone", CurrentLoginUserUtil.getUser(app).getType());
        assertEquals(uid, CurrentLoginUserUtil.getUser(app).getUid());
        submitIdInfo("张三", VALID_ID);
        waitFor(() -> result.calls > 0);
        // Code 0 is the success code, as in the login and payment tests.
        assertEquals(0, result.code);
    }

    @Test
    public void realNameInputIsCheckedHereThenByTheServer() throws Exception {
        loginAsGuest("bind-2");
        new BindVerifyProcessDialog(activity, 300).executeWithCallback(result);
        bindPhone("13700000002");
        // Kept so that the assertSame below proves neither rejected input produced a new
        // user/verify request.
        JSONObject before = server.lastRequest("user/verify");
        // A one-character name is refused on the device with the rn_verify_id_name_err text.
        submitIdInfo("张", VALID_ID);
        assertEquals(app.getString(app.getResources().getIdentifier("rn_verify_id_name_err", "string", app.getPackageName())),
                ShadowToast.getTextOfLatestToast());
        // Seventeen characters instead of eighteen are refused on the device with the
        // rn_verify_id_id_err text.
        submitIdInfo("张三", VALID_ID.substring(0, 17));
        assertEquals(app.getString(app.getResources().getIdentifier("rn_verify_id_id_err", "string", app.getPackageName())),
                ShadowToast.getTextOfLatestToast());
        assertSame(before, server.lastRequest("user/verify"));

        // This keeps the length and changes only the last character. It passes the device checks,
        // the server answers with a failure toast, and the callback stays silent.
        submitIdInfo("张三", "110105194912310021");
        waitForToast("real-name check failed");
        assertEquals(0, result.calls);
    }

    @Test
    public void customerServiceAndBackEndTheProcess() throws Exception {
        loginAsGuest("bind-3");
        new BindVerifyProcessDialog(activity, 300).executeWithCallback(result);
        // Customer service reports code 3 while the process stays open; back then reports -1.
        tap("rn_phone_bound_customer_tv");
        assertEquals(3, result.code);
        tap("rn_phone_bound_back");
        assertEquals(-1, result.code);
    }

    @Test
    public void verifyDialogCloseWarnsThenGoesBackOrExits() {
        // The close button first shows a warning: go returns to the form, and exit reports -1.
        VerifyIdInfoDialog dialog = new VerifyIdInfoDialog(activity);
        dialog.setCallback(result);
        dialog.show();
        tap("rn_verify_id_close_iv");
        tap("rn_verify_id_go_btn");
        assertNotNull(view("rn_verify_id_submit_btn"));
        tap("rn_verify_id_close_iv");
        tap("rn_verify_id_exit_btn");
        assertEquals(-1, result.code);
    }
}
