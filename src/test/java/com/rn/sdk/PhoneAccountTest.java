/*
 * Tests phone accounts through the SdkTest helpers: registering, logging in with a password, wrong
 * codes and passwords, the phone length check and password reset. register and login store the
 * Result of the flow they start. Tests then check whether and how that flow called back.
 */
package com.rn.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.rn.sdk.entity.response.LoginResponseData;
import com.rn.sdk.util.CurrentLoginUserUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PhoneAccountTest extends SdkTest {

    private Result result;

    private void register(String phone, String password) throws Exception {
        // registerPhone runs a whole registration, which must end with code 0.
        result = registerPhone(phone, password);
        assertEquals(0, result.code);
    }

    private void login(String phone, String password) throws Exception {
        // A registered number leads to the password screen, hence the wait for its login button.
        result = enterPhone(phone);
        waitForView("rn_phone_login_login_btn");
        type("rn_phone_login_pwd_et", password);
        tap("rn_phone_login_login_btn");
    }

    @Test
    public void registerThenLogInWithThePassword() throws Exception {
        register("13800000001", "pw-one");
        assertEquals("phone", CurrentLoginUserUtil.getUser(app).getType());
        String uid = CurrentLoginUserUtil.getUser(app).getUid();
        register("13800000002", "pw-two");
        // A second registration gets its own uid.
        assertTrue(!uid.equals(CurrentLoginUserUtil.getUser(app).getUid()));

        // Logging in by password returns the first account's uid.
        login("13800000001", "pw-one");
        waitFor(() -> result.calls > 0);
        assertEquals(0, result.code);
        assertEquals(uid, ((LoginResponseData) result.result).getUser().getUid());
    }

    @Test
    public void wrongPasswordKeepsTheScreen() throws Exception {
        register("13800000003", "right");
        login("13800000003", "wrong");
        // A wrong password shows the server's message and keeps the login screen, without a
        // callback.
        waitForToast("wrong phone or password");
        assertEquals(0, result.calls);
        assertNotNull(view("rn_phone_login_login_btn"));
    }

    @Test
    public void wrongCodeDoesNotRegister() throws Exception {
        result = enterPhone("13800000004");
        // An unregistered number leads to the registration screen instead.
        waitForView("rn_phone_reg_reg_btn");
        // The server does not match this code, so registration is refused with a toast and no
        // callback.
        type("rn_phone_reg_code_et", "000000x");
        type("rn_phone_reg_pwd_et", "pw");
        tap("rn_phone_reg_reg_btn");
        waitForToast("wrong code");
        assertEquals(0, result.calls);
    }

    @Test
    public void phoneOfTheWrongLengthIsNotSent() throws Exception {
        enterPhone("1380000");
        // Seven digits are refused on the device with the 11-digit prompt.
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        JSONObject sent = server.lastRequest("phone/check");
        // An earlier phone/check request may still be the last one recorded; it just must not
        // carry this number.
        assertTrue(sent == null || !"1380000".equals(sent.optString("phone")));
        // Back from phone input returns to the guest screen.
        tap("rn_phone_input_back");
        assertNotNull(view("rn_guest_login_guest_login_view"));
    }

    @Test
    public void passwordResetLetsOnlyTheNewPasswordIn() throws Exception {
        final String phone = "13800000005";
        register(phone, "old");
        result = enterPhone(phone);
        waitForView("rn_phone_login_forget_tv");
        tap("rn_phone_login_forget_tv");
        tap("rn_change_pwd_code_get_code_btn");
        // The SMS code is read from the server once it has been issued.
        waitFor(() -> server.smsCode(phone) != null);
        type("rn_change_pwd_code_code_et", server.smsCode(phone));
        tap("rn_change_pwd_code_next_btn");
        type("rn_change_pwd_pwd_pwd_et", "new");
        tap("rn_change_pwd_pwd_confirm_btn");
        waitForView("rn_change_pwd_success_login_btn");
        tap("rn_change_pwd_success_login_btn");

        // After the reset, the old password is refused and the new one logs in, both tracked on
        // the same Result.
        type("rn_phone_login_pwd_et", "old");
        tap("rn_phone_login_login_btn");
        waitForToast("wrong phone or password");
        assertEquals(0, result.calls);
        type("rn_phone_login_pwd_et", "new");
        tap("rn_phone_login_login_btn");
        waitFor(() -> result.calls > 0);
        assertEquals(0, result.code);
    }
}
