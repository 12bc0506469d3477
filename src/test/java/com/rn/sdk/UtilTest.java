/*
 * Checks the SDK's helper utilities inside Robolectric's app: stored-preference defaults, manifest
 * metadata reads, which ad id wins, reflection helpers that fall back on failure, and resource
 * lookup by name. Each test runs SdkTest's setup first. metaData() hands back the live Bundle
 * Robolectric keeps for this package, so a put there within a test changes what the MetadataUtil
 * calls after it return, as the asserts expect.
 */
package com.rn.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.rn.sdk.ad.helper.RefHelper;
import com.rn.sdk.util.AdIdUtil;
import com.rn.sdk.util.MetadataUtil;
import com.rn.sdk.util.ReflectUtil;
import com.rn.sdk.util.ResIdUtil;
import com.rn.sdk.util.SharedPreferenceUtil;

import org.junit.Test;

import java.util.HashSet;

public class UtilTest extends SdkTest {

    /**
     * Robolectric's own mutable package info for this app, not a copy, so writing into its
     * metadata acts like editing the manifest for the rest of the test.
     */
    private Bundle metaData() {
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    /**
     * Absent keys come back as the type's marker rather than zero: Integer.MIN_VALUE,
     * Long.MIN_VALUE, or null for a string set. Removing a key restores its marker.
     */
    @Test
    public void sharedPreferencesGiveTheirAbsentDefaults() {
        assertEquals(Integer.MIN_VALUE, SharedPreferenceUtil.getInt(app, "n"));
        assertEquals(Long.MIN_VALUE, SharedPreferenceUtil.getLong(app, "n"));
        assertNull(SharedPreferenceUtil.getStringSet(app, "n"));
        SharedPreferenceUtil.putLong(app, "n", 5L);
        assertEquals(5L, SharedPreferenceUtil.getLong(app, "n"));
        SharedPreferenceUtil.remove(app, "n");
        assertEquals(Long.MIN_VALUE, SharedPreferenceUtil.getLong(app, "n"));
        SharedPreferenceUtil.saveWxAppId(app, "wx1");
        assertEquals("wx1", SharedPreferenceUtil.getWxAppId(app));
    }

    /**
     * The test manifest supplies RN_GAME_ID 1001 and RN_PLATFORM rn. The later puts replace those
     * entries with values of another type or form.
     */
    @Test
    public void metadataReadsTheManifest() {
        assertEquals("1001", MetadataUtil.getGameId(app));
        assertEquals("rn", MetadataUtil.getPlatform(app));
        assertEquals("0", MetadataUtil.getTrackIabState(app));
        // An int of -1 for the track state still reads as "0".
        metaData().putInt("RN_TRACK_IAB_STATE", -1);
        assertEquals("0", MetadataUtil.getTrackIabState(app));
        // A game id that is not a number reads as the empty string.
        metaData().putString("RN_GAME_ID", "abc");
        assertEquals("", MetadataUtil.getGameId(app));
        // getValue turns an int entry into its decimal text, so 1024 gives "1024".
        metaData().putInt("RN_PLATFORM", 1024);
        assertEquals("1024", MetadataUtil.getValue(app, "RN_PLATFORM"));
    }

    /**
     * The placeholder YOUR_AD_ID is refused: MetadataUtil gives "0" and AdIdUtil gives "". Once
     * ad7 is accepted it stays in use, so changing the manifest to ad8 no longer shows.
     */
    @Test
    public void adIdPrefersTheSavedOneAndRejectsThePlaceholder() {
        metaData().putString("RN_AD_ID", "YOUR_AD_ID");
        assertEquals("0", MetadataUtil.getAdId(app));
        assertEquals("", AdIdUtil.getAdId(app));
        metaData().putString("RN_AD_ID", "ad7");
        assertEquals("ad7", MetadataUtil.getAdId(app));
        metaData().putString("RN_AD_ID", "ad8");
        assertEquals("ad7", MetadataUtil.getAdId(app));
    }

    @Test
    public void reflectionHelpersReportFailuresAsNull() {
        // Pass 0 runs the parseInt round trip through ReflectUtil, pass 1 through RefHelper, so
        // both helpers are held to the same answer, 42.
        for (int i = 0; i < 2; i++) {
            Object parsed = i == 0
                    ? ReflectUtil.invokeStaticMethod("java.lang.Integer", "parseInt", new Class[]{String.class}, new Object[]{"42"})
                    : RefHelper.invokeStaticMethod("java.lang.Integer", "parseInt", new Class[]{String.class}, new Object[]{"42"});
            assertEquals(42, i == 0 ? ReflectUtil.objectToInt(parsed) : RefHelper.objectToInt(parsed));
        }
        assertNull(RefHelper.getInstance("no.such.Clazz", null, null));
        assertNull(ReflectUtil.invokeInstanceMethod("java.lang.String", null, "length", null, null));
        // An Integer passed where a Long is wanted is not widened: the result is the
        // Long.MIN_VALUE marker. Likewise a non-String gives "".
        assertEquals(Long.MIN_VALUE, RefHelper.objectToLong(7));
        assertEquals("", ReflectUtil.objectToString(7));
        assertEquals(Integer.MAX_VALUE, RefHelper.objectToInt(
                RefHelper.getStaticFieldObject("java.lang.Integer", "MAX_VALUE", false)));
        assertEquals("abc", ReflectUtil.invokeInstanceMethod("java.lang.String",
                ReflectUtil.getInstance("java.lang.String", new Class[]{String.class}, new Object[]{"abc"}), "toString", null, null));
    }

    @Test
    public void resourcesResolveByName() {
        assertNotEquals(0, ResIdUtil.getLayoutResId(app, "rn_guest_login"));
        assertNotEquals(0, ResIdUtil.getIdResId(app, "rn_pay_wechat"));
        assertEquals("¥", app.getString(ResIdUtil.getStringResId(app, "rn_pay_currency_code")));
        assertEquals(0, ResIdUtil.getLayoutResId(app, "rn_nothing"));
        // An unknown layout name resolves to 0, but an unknown custom-attribute name gives -1.
        assertEquals(-1, ResIdUtil.getCustomAttrsId("rn_nothing"));

        // Each of the eight names picks its slot through getCustomAttrsId. That slot must hold the
        // same id as a "package:name" attr lookup, be non-zero, and differ from every other slot.
        int[] attrs = ResIdUtil.getCustomEditAttrIdentifiers(app);
        HashSet<Integer> distinct = new HashSet<>();
        for (String name : new String[]{"rn_et_hint", "rn_input_type", "rn_left_icon", "rn_right_icon",
                "rn_setting_icon", "rn_text_color", "rn_text_content", "rn_title"}) {
            int id = attrs[ResIdUtil.getCustomAttrsId(name)];
            assertEquals(ResIdUtil.getAttrResId(app, app.getPackageName() + ":" + name), id);
            assertTrue(distinct.add(id) && id != 0);
        }
        assertFalse(distinct.contains(0));
    }
}
