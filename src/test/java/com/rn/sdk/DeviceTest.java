/*
 * Covers device-level behaviour: one-time activation through ActivateFlagHandler, OAID collection
 * and its use in requests, the external-storage debug flag read by DebugHelper, and the click
 * callbacks of the small prompt dialogs. Activation runs asynchronously, so those tests poll with
 * waitFor or sleep for a fixed time. Each one takes a fresh handler from the helper below.
 */
package com.rn.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.view.View;

import com.rn.sdk.ad.helper.DebugHelper;
import com.rn.sdk.dialog.GuestFlagDialog;
import com.rn.sdk.dialog.PayGuestFlagDialog;
import com.rn.sdk.dialog.WarningDialog;
import com.rn.sdk.entity.request.GuestLoginRequestData;
import com.rn.sdk.handler.ActivateFlagHandler;
import com.rn.sdk.miit.MIITHelper;
import com.rn.sdk.util.ActivateFlagUtil;
import com.rn.sdk.util.NetworkUtil;
import com.rn.sdk.util.SharedPreferenceUtil;

import org.junit.Test;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;

public class DeviceTest extends SdkTest {

    /** The handler of this test's application (the singleton would keep an earlier test's). */
    private ActivateFlagHandler handler() throws Exception {
        // Clearing SINGLETON makes getInstance build a new handler bound to this test's app; the
        // field name must match the handler's.
        Field singleton = ActivateFlagHandler.class.getDeclaredField("SINGLETON");
        singleton.setAccessible(true);
        singleton.set(null, null);
        return ActivateFlagHandler.getInstance(app);
    }

    @Test
    public void activationSavesTheFlagOnceAndThenSendsNothing() throws Exception {
        setDeviceId("act-1");
        handler().activate();
        // Polls until a midnight timestamp is stored; the getter returns Long.MIN_VALUE while none
        // is saved.
        waitFor(() -> ActivateFlagHandler.getActivateMidnightTimestamp(app) != Long.MIN_VALUE);
        assertTrue(ActivateFlagUtil.isActivated(app));
        assertTrue(server.activatedDevices.contains("act-1"));
        // The saved timestamp is in seconds and lies after now, hence the comparison with current
        // millis divided by 1000.
        assertTrue(ActivateFlagHandler.getActivateMidnightTimestamp(app) > System.currentTimeMillis() / 1000);

        server.activatedDevices.clear();
        handler().activate();
        // There is no event to wait for when nothing should happen, so the test sleeps 3.5 s and
        // then checks that the server saw no second activation.
        Thread.sleep(3500);
        assertTrue(server.activatedDevices.isEmpty());
    }

    @Test
    public void invalidDeviceIsStillFlagged() throws Exception {
        setDeviceId("act-invalid");
        server.invalidDevices.add("act-invalid");
        handler().activate();
        // A device the server marks invalid is not recorded as activated there, yet the local flag
        // is still set.
        waitFor(() -> ActivateFlagUtil.isActivated(app));
        assertFalse(server.activatedDevices.contains("act-invalid"));
    }

    @Test
    public void noServerSavesNothing() throws Exception {
        // With the server stopped the request fails; after 4 s neither the flag nor a timestamp
        // has been saved.
        server.stop();
        try {
            handler().activate();
            Thread.sleep(4000);
            assertFalse(ActivateFlagUtil.isActivated(app));
            assertEquals(Long.MIN_VALUE, ActivateFlagHandler.getActivateMidnightTimestamp(app));
        } finally {
            // Cleared in finally so it happens whatever the assertions do, since this server is
            // already stopped.
            server = null;
        }
    }

    @Test
    public void oaidIsSavedAndSentWithEveryRequest() throws Exception {
        setDeviceId("oaid-1");
        // initEntry is called first, then the OAID fetch, which finishes asynchronously, hence the
        // wait for a non-empty saved value.
        MIITHelper.initEntry(app);
        new MIITHelper(app).getAndSaveTheOAID();
        waitFor(() -> !SharedPreferenceUtil.getDeviceOaid(app).isEmpty());
        // A guest login request built after saving carries the saved OAID in its oaid parameter.
        NetworkUtil.doRequest(new GuestLoginRequestData(app));
        assertEquals(SharedPreferenceUtil.getDeviceOaid(app), server.lastRequest("login/guest").getString("oaid"));
    }

    @Test
    public void debugFlagNeedsTheExactFileAndThePermission() throws Exception {
        // The flag file lives on external storage under Constants.RN_ES_BASE_PATH and then the
        // package name.
        File flag = new File(Environment.getExternalStorageDirectory(),
                Constants.RN_ES_BASE_PATH + "/" + app.getPackageName() + "/rn_log_debug");
        flag.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(flag)) {
            writer.write("rn_log_debug");
        }
        // The file alone is not enough: without READ_EXTERNAL_STORAGE, DebugHelper reports debug
        // as off.
        assertFalse(DebugHelper.isDebugOn(app));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertTrue(DebugHelper.isDebugOn(app));
        // The content must match exactly: a trailing newline turns debug off again, so the read
        // value is not trimmed.
        try (FileWriter writer = new FileWriter(flag)) {
            writer.write("rn_log_debug\n");
        }
        assertFalse(DebugHelper.isDebugOn(app));
    }

    @Test
    public void promptsReportTheTappedButton() {
        // Each callback appends one letter, so the final string records which callbacks fired, in
        // order.
        final StringBuilder taps = new StringBuilder();
        GuestFlagDialog.OnDialogClickListener guest = new GuestFlagDialog.OnDialogClickListener() {
            public void onLeftClick() { taps.append("L"); }
            public void onRightClick() { taps.append("R"); }
        };
        GuestFlagDialog guestFlag = new GuestFlagDialog(activity);
        guestFlag.setOnDialogClickListener(guest);
        guestFlag.show();
        // Both guest-prompt buttons call back, yet the dialog keeps showing.
        tap("rn_guest_flag_cancel");
        tap("rn_guest_flag_login");
        assertTrue(guestFlag.isShowing());

        PayGuestFlagDialog payFlag = new PayGuestFlagDialog(activity);
        payFlag.setOnDialogClickListener(new PayGuestFlagDialog.OnDialogClickListener() {
            public void onLeftClick() { taps.append("s"); }
            public void onRightClick() { taps.append("b"); }
        });
        payFlag.show();
        // The bind button calls onRightClick (b) and closes the pay prompt.
        tap("rn_pay_guest_flag_bind");
        assertFalse(payFlag.isShowing());

        WarningDialog.WarningBtnOnClickListener warn = new WarningDialog.WarningBtnOnClickListener() {
            public void onLeftBtnClicked() { taps.append("1"); }
            public void onRightBtnClicked() { taps.append("2"); }
        };
        WarningDialog one = new WarningDialog(activity);
        one.initOneBtnWarningDialog("msg", "OK");
        one.setClickListener(warn);
        one.show();
        // One-button mode hides the right button's container.
        assertEquals(View.GONE, view("rn_warning_dialog_right_btn_c").getVisibility());
        tap("rn_warning_dialog_left_btn");
        // Without setCancelledWhenClicked, the dialog stays open after a click.
        assertTrue(one.isShowing());
        one.dismiss();

        WarningDialog two = new WarningDialog(activity);
        two.initTwoBtnWarningDialog("msg", "A", "B");
        two.setClickListener(warn);
        // With setCancelledWhenClicked(true), a click also dismisses the dialog.
        two.setCancelledWhenClicked(true);
        two.show();
        tap("rn_warning_dialog_right_btn");
        assertFalse(two.isShowing());
        // L and R come from the guest prompt, b from the pay prompt, and 1 and 2 from the
        // warnings; no other callback ran.
        assertEquals("LRb12", taps.toString());
    }
}
