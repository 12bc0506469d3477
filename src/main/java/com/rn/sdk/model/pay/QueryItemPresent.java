/*
 * Presenter that queries items for a given list and passes the outcome to the view. query shows
 * the spinner and runs a QueryItemRequestData on a TaskExecutor. On completion it hides the
 * spinner before handling the result, and cancel stops the most recent task.
 */
package com.rn.sdk.model.pay;

import android.content.Context;

import com.rn.sdk.entity.NetworkResponse;
import com.rn.sdk.entity.request.QueryItemRequestData;
import com.rn.sdk.entity.response.QueryItemResponseData;
import com.rn.sdk.entity.response.ResponseChecker;
import com.rn.sdk.execute.TaskExecutor;
import com.rn.sdk.util.Logger;

import java.util.List;

public class QueryItemPresent implements QueryItemContract.Presenter {

    private Context ctx;
    private TaskExecutor executor;
    private QueryItemContract.View view;

    public QueryItemPresent(Context ctx, QueryItemContract.View view) {
        this.ctx = ctx;
        this.view = view;
    }

    @Override
    public void cancel() {
        Logger.d("QueryItemPresent cancel() called");
        if(executor != null) {
            executor.cancel(true);
        }
    }

    @Override
    public void query(List<String> list) {
        Logger.d("QueryItemPresent query() called");

        view.showLoadingView();
        // Replacing executor means cancel reaches only the latest query; an earlier task is no
        // longer reachable through it.
        executor = new TaskExecutor(new QueryItemRequestData(ctx, list));
        executor.execute(new TaskExecutor.Callback() {
            @Override
            public void onCompleted(NetworkResponse response) {
                view.dismissLoadingView();
                handleResponse(response);
            }
        });
    }

    private void handleResponse(NetworkResponse response) {
        // A null response becomes an Error with code -404, a failed one forwards its own error,
        // and a parsed body flagged by ResponseChecker is shown as an error; only a body that
        // passes reaches onQueryItemSuccess.
        if(response == null) {
            com.rn.sdk.entity.Error error = new com.rn.sdk.entity.Error(-404, "Network Error");
            view.showError(error);
        } else if(! response.isSuccess()) {
            view.showError(response.getError());
        } else {
            QueryItemResponseData data = new QueryItemResponseData(response.getResponse());
            com.rn.sdk.entity.Error error = ResponseChecker.check(data);
            if(error != null) {
                view.showError(error);
            } else {
                view.onQueryItemSuccess(data);
            }
        }
    }
}
