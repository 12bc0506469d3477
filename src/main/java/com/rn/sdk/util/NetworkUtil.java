/*
 * Performs one blocking HTTP exchange for a RequestData. It writes the form-encoded parameters as
 * the body, reads the whole reply as UTF-8, and wraps either the body or an Error in a
 * NetworkResponse. A status other than 200 becomes an Error with that status and message. Any
 * exception, including a timeout or a refused connection, becomes code -404.
 */
package com.rn.sdk.util;

import com.rn.sdk.entity.Error;
import com.rn.sdk.entity.NetworkResponse;
import com.rn.sdk.entity.request.RequestData;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtil {

    /**
     * Sends the request's parameters to its URL and returns the answer's body, or the error that
     * kept it from being answered (-404 where the server can't be reached, else the HTTP status).
     */
    public static NetworkResponse doRequest(RequestData requestData) {
        HttpURLConnection connection = null;
        try {
            String url = requestData.getRequestUrl();
            Logger.d("request url => " + url);
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(requestData.getRequestMethod());
            // Connecting gives up after 10 s and each read after 15 s; a timeout throws and is
            // reported as -404.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            // Output must be enabled before getOutputStream, and the body is written whatever
            // request method is set.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(requestData.getRequestParams().getBytes("utf-8"));
            out.close();

            int status = connection.getResponseCode();
            // Only 200 counts as success; other 2xx codes such as 204 also come back as errors.
            if (status != HttpURLConnection.HTTP_OK) {
                return new NetworkResponse(new Error(status, connection.getResponseMessage()));
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();
            // Decoding all collected bytes at once keeps multi-byte characters intact even when a
            // 4096-byte read splits them.
            String response = body.toString("utf-8");
            Logger.d("response => " + response);
            return new NetworkResponse(response);
        } catch (Exception e) {
            Logger.e("NetworkUtil.doRequest() exception: " + e);
            return new NetworkResponse(new Error(-404, "Network Error"));
        } finally {
            if (connection != null) {
                // Runs on every path, including the early error return, so the connection is
                // always released.
                connection.disconnect();
            }
        }
    }
}
