/*
 * Shows the server's customer-service page, for the "open_source" that opened it, in a WebView.
 */
package com.rn.sdk.model;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rn.sdk.RNCallback;
import com.rn.sdk.RequestUrl;
import com.rn.sdk.util.Logger;

import java.lang.ref.WeakReference;

public class RnCustomerServiceActivity extends Activity {

    /**
     * The callback of the flow that opened this page; held weakly so the page keeps no caller alive.
     */
    public static WeakReference<RNCallback> RNCallbackRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = RequestUrl.CUSTOMER_SERVICE_URL(this) + "?open_source=" + getIntent().getIntExtra("open_source", 0);
        Logger.d("RnCustomerServiceActivity loads " + url);
        webView.loadUrl(url);
    }
}
