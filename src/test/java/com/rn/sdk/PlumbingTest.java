/*
 * Checks the request layer below the dialogs. TaskExecutor runs a request and hands back its
 * NetworkResponse. The tests check the fields an item query sends, the password encryption, sign
 * checking of answers, and the error codes for server and network failures.
 */
package com.rn.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.rn.sdk.entity.NetworkResponse;
import com.rn.sdk.entity.request.PhoneLoginRequestData;
import com.rn.sdk.entity.request.QueryItemRequestData;
import com.rn.sdk.entity.response.QueryItemResponseData;
import com.rn.sdk.entity.response.ResponseChecker;
import com.rn.sdk.execute.TaskExecutor;
import com.rn.sdk.util.LocalDataProtection;
import com.rn.sdk.util.NetworkUtil;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

public class PlumbingTest extends SdkTest {

    @Test
    public void requestGoesThroughTaskExecutorAndComesBackSigned() throws Exception {
        final AtomicReference<NetworkResponse> result = new AtomicReference<>();
        // TaskExecutor delivers its response through the callback, so the test waits until one
        // arrives.
        new TaskExecutor(new QueryItemRequestData(app, Arrays.asList("rn_gold_60", "rn_gold_300")))
                .execute(result::set);
        waitFor(() -> result.get() != null);

        QueryItemResponseData data = new QueryItemResponseData(result.get().getResponse());
        // check returns null for a valid, correctly signed answer.
        assertNull(ResponseChecker.check(data));
        assertEquals(2, data.getProducts().size());
        // Products come back in the requested order; the second is rn_gold_300, charged 30.
        assertEquals("30", data.getProducts().get(1).getCharge());
        JSONObject seen = server.lastRequest("item/query");
        // Product ids are joined with commas into one productids parameter, sent next to pkgname
        // and gameid.
        assertEquals("rn_gold_60,rn_gold_300", seen.getString("productids"));
        assertEquals(app.getPackageName(), seen.getString("pkgname"));
        assertEquals("1001", seen.getString("gameid"));
    }

    @Test
    public void passwordTravelsEncrypted() {
        // The password is sent as LocalDataProtection's encryption of it. That encryption gives
        // the same output each time, so the test can recompute it.
        NetworkUtil.doRequest(new PhoneLoginRequestData(app, "13900000000", "secret"));
        String sent = server.lastRequest("phone/login").optString("password");
        assertNotEquals("secret", sent);
        assertEquals(new LocalDataProtection().encrypt_base64("secret"), sent);
    }

    @Test
    public void tamperedAnswerFailsItsSign() throws Exception {
        NetworkResponse response = NetworkUtil.doRequest(new QueryItemRequestData(app, Arrays.asList("rn_gold_60")));
        // Changing one charge after signing makes the check fail with 10002.
        String tampered = response.getResponse().replace("\"charge\":\"6\"", "\"charge\":\"1\"");
        assertNotEquals(response.getResponse(), tampered);
        assertEquals(10002, ResponseChecker.check(new QueryItemResponseData(tampered)).getCode());
    }

    @Test
    public void serverErrorsAndNoServer() throws Exception {
        NetworkResponse response = NetworkUtil.doRequest(new QueryItemRequestData(app, Arrays.asList("nope")));
        // An unknown product is a server-side error, 4004, found by ResponseChecker and not a
        // network failure.
        assertEquals(4004, ResponseChecker.check(new QueryItemResponseData(response.getResponse())).getCode());

        // With the server stopped, doRequest catches the connect failure and returns -404.
        server.stop();
        try {
            response = NetworkUtil.doRequest(new QueryItemRequestData(app, null));
            assertFalse(response.isSuccess());
            assertEquals(-404, response.getError().getCode());
        } finally {
            // Cleared in finally so it happens whatever the assertions do, since this server is
            // already stopped.
            server = null;
        }
    }
}
