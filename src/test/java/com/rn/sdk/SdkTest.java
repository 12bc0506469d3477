package com.rn.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.rn.sdk.dialog.AccountDialog;
import com.rn.sdk.util.CommonUtil;
import com.rn.sdk.util.CurrentLoginUserUtil;
import com.rn.sdk.util.MetadataUtil;
import com.rn.sdk.util.ResIdUtil;
import com.rn.stub.StandInServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * What the tests share: the stand-in server on the address of the RN_SERVER_URL setting, a game
 * activity, and waiting for the SDK's background requests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {

    protected static StandInServer server;

    protected Application app;
    protected Activity activity;

    @Before
    public void setUpSdk() throws Exception {
        app = RuntimeEnvironment.getApplication();
        if (server == null) {
            server = StandInServer.start(URI.create(MetadataUtil.getServerUrl(app)).getPort());
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric restarts the clock each test: forget the last tap of the test before.
        Field lastTap = CommonUtil.class.getDeclaredField("lastTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0);
    }

    /** A game's RNCallback that keeps what it was told last. */
    protected static class Result implements RNCallback {
        public int code = Integer.MIN_VALUE;
        public String desc;
        public Object result;
        public int calls;

        @Override
        public void onCompleted(int code, String desc, Object result) {
            this.code = code;
            this.desc = desc;
            this.result = result;
            calls++;
        }
    }

    protected void setDeviceId(String id) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    /** A game starts the login, as it does at its start. */
    protected AccountDialog startLogin(Result result) {
        AccountDialog dialog = new AccountDialog(activity, result);
        dialog.setOP(AccountDialog.OP_LOGIN);
        dialog.startTheLoginProcess();
        return dialog;
    }

    /** A player on this device logs in as a guest, as a game starts the login. */
    protected Result loginAsGuest(String deviceId) throws Exception {
        setDeviceId(deviceId);
        CurrentLoginUserUtil.removeUser(app);
        final Result login = new Result();
        startLogin(login);
        tap("rn_guest_login_guest_login_view");
        waitFor(() -> login.calls > 0);
        return login;
    }

    /** Opens login and goes from the guest screen to phone input with the phone typed in. */
    protected Result enterPhone(String phone) {
        CurrentLoginUserUtil.removeUser(app);
        final Result login = new Result();
        startLogin(login);
        tap("rn_guest_login_phone_login_view");
        type("rn_phone_input_phone_et", phone);
        tap("rn_phone_input_next_btn");
        return login;
    }

    /** A new phone account registers with the SMS code that the server sent it. */
    protected Result registerPhone(final String phone, String password) throws Exception {
        final Result login = enterPhone(phone);
        waitForView("rn_phone_reg_get_code_btn");
        tap("rn_phone_reg_get_code_btn");
        waitFor(() -> server.smsCode(phone) != null);
        type("rn_phone_reg_code_et", server.smsCode(phone));
        type("rn_phone_reg_pwd_et", password);
        tap("rn_phone_reg_reg_btn");
        waitFor(() -> login.calls > 0);
        return login;
    }

    /** On the shown phone-bind screen, binds the phone with its SMS code up to the real-name check. */
    protected void bindPhone(final String phone) throws Exception {
        type("rn_phone_bound_phone_et", phone);
        tap("rn_phone_bound_get_code_btn");
        waitFor(() -> server.smsCode(phone) != null);
        type("rn_phone_bound_code_et", server.smsCode(phone));
        tap("rn_phone_bound_bind_btn");
        waitForView("rn_verify_id_submit_btn");
    }

    protected void submitIdInfo(String name, String id) {
        type("rn_verify_id_name_input_et", name);
        type("rn_verify_id_id_input_et", id);
        tap("rn_verify_id_submit_btn");
    }

    /** Runs the main looper until the condition holds (background requests post back to it). */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.nanoTime() < end);
            Thread.sleep(20);
        }
    }

    protected void waitForToast(final String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until the given view id shows in the latest dialog. */
    protected View waitForView(final String idName) throws Exception {
        waitFor(() -> view(idName) != null);
        return view(idName);
    }

    /** The view of that id in the newest showing dialog that has it. */
    protected View view(String idName) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View view = dialogs.get(i).isShowing() ? dialogs.get(i).findViewById(ResIdUtil.getIdResId(app, idName)) : null;
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** A player's tap, after a pause long enough for CommonUtil to take it. */
    protected void tap(String idName) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View view = view(idName);
        assertTrue(idName + " not shown", view != null);
        view.performClick();
    }

    protected void type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
    }
}
