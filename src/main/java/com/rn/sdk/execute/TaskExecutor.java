/*
 * Runs one request off the main thread with AsyncTask and delivers the network response to a
 * callback on the main thread. Call execute(callback) only once per instance, since an AsyncTask
 * can be started only once.
 */
package com.rn.sdk.execute;

import android.os.AsyncTask;

import com.rn.sdk.entity.NetworkResponse;
import com.rn.sdk.entity.request.RequestData;
import com.rn.sdk.util.NetworkUtil;

public class TaskExecutor extends AsyncTask<Void, Void, NetworkResponse> {

    private RequestData requestData;

    private Callback callback;

    public TaskExecutor(RequestData requestData) {
        this.requestData = requestData;
    }

    public void execute(Callback callback) {
        this.callback = callback;
        execute();
    }

    @Override
    protected NetworkResponse doInBackground(Void... params) {
        return NetworkUtil.doRequest(requestData);
    }

    @Override
    protected void onPostExecute(NetworkResponse networkResponse) {
        // With no callback the result is dropped.
        if (callback != null) {
            callback.onCompleted(networkResponse);
        }
    }

    public static interface Callback {
        void onCompleted(NetworkResponse networkResponse);
    }
}
