/*
 * Tests guest login, login with a saved token, logout and server errors through AccountDialog.
 * After each, it checks what CurrentLoginUserUtil and SharedPreferenceUtil hold. guestLogin
 * asserts a full successful guest login and returns the saved uid, which the other tests reuse.
 */
package com.rn.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.rn.sdk.dialog.AccountDialog;
import com.rn.sdk.entity.User;
import com.rn.sdk.entity.response.LoginResponseData;
import com.rn.sdk.util.CurrentLoginUserUtil;
import com.rn.sdk.util.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends SdkTest {

    /** A player on this device logs in as a guest; the uid of the account. */
    private String guestLogin(String deviceId) throws Exception {
        Result result = loginAsGuest(deviceId);
        assertEquals(0, result.code);
        // A successful login closes the latest dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        User saved = CurrentLoginUserUtil.getUser(app);
        // The token saved on the device is the one from the login answer.
        assertEquals(((LoginResponseData) result.result).getUser().getToken(), saved.getToken());
        assertEquals("guest", saved.getType());
        return saved.getUid();
    }

    @Test
    public void guestLoginGivesEachDeviceItsOwnAccount() throws Exception {
        // The same device id gives back the same uid and another id gives a new one. The
        // user-center uid follows the last login, which is device-a.
        String first = guestLogin("device-a");
        assertNotEquals(first, guestLogin("device-b"));
        assertEquals(first, guestLogin("device-a"));
        assertEquals(first, SharedPreferenceUtil.getUserCenterUid(app));
    }

    @Test
    public void savedTokenLogsInWithoutTheGuestScreen() throws Exception {
        String uid = guestLogin("device-c");
        final Result result = new Result();
        // With the token saved by the earlier login, startLogin finishes on its own. The dialog
        // closes and the guest view is never created.
        AccountDialog dialog = startLogin(result);
        waitFor(() -> result.calls > 0);
        assertEquals(0, result.code);
        assertEquals(uid, ((LoginResponseData) result.result).getUser().getUid());
        assertFalse(dialog.isShowing());
        assertEquals(null, view("rn_guest_login_guest_login_view"));
    }

    @Test
    public void rejectedTokenLeadsToTheGuestScreen() throws Exception {
        // The server refuses a saved token it does not know. The dialog then shows the guest
        // screen, with no callback.
        CurrentLoginUserUtil.saveUser(app, new User("1", "x", "guest", "expired-token"));
        final Result result = new Result();
        final AccountDialog dialog = startLogin(result);
        waitFor(dialog::isShowing);
        assertNotNull(view("rn_guest_login_guest_login_view"));
        assertEquals(0, result.calls);
    }

    @Test
    public void logoutForgetsTheUser() throws Exception {
        guestLogin("device-d");
        Result result = new Result();
        // callbackLogout reports code 6 and clears the saved token to an empty string.
        new AccountDialog(activity, result).callbackLogout();
        assertEquals(6, result.code);
        assertEquals("", CurrentLoginUserUtil.getUser(app).getToken());
        // With no token left, the next login shows the guest screen again.
        startLogin(new Result());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(view("rn_guest_login_guest_login_view"));
    }

    @Test
    public void serverErrorShowsAToastAndKeepsTheScreen() throws Exception {
        setDeviceId("device-banned");
        // The server rejects this device. Its message appears as a toast, and the dialog stays up
        // without a callback.
        server.invalidDevices.add("device-banned");
        Result result = new Result();
        AccountDialog dialog = startLogin(result);
        tap("rn_guest_login_guest_login_view");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("invalid device", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(0, result.calls);
    }

    @Test
    public void guestScreenBackCancels() throws Exception {
        Result result = new Result();
        startLogin(result);
        // Back on the guest screen cancels with -1.
        tap("rn_guest_login_back");
        assertEquals(-1, result.code);
    }
}
