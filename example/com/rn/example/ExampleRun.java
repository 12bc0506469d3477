/*
 * Starts ExampleGameActivity the way the host does, in Robolectric, against the stand-in server,
 * and prints the SDK's log. It taps nothing: the screen it opens waits for a player.
 * Run: mvn -q test -Dtest=ExampleRun -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.rn.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rn.sdk.util.MetadataUtil;
import com.rn.stub.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.URI;

@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        StandInServer server = StandInServer.start(
                URI.create(MetadataUtil.getServerUrl(RuntimeEnvironment.getApplication())).getPort());
        try {
            Robolectric.buildActivity(ExampleGameActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            server.stop();
        }
    }
}
