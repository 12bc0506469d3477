/*
 * Builds the item-query request: the shared device and app parameters plus the requested product
 * ids joined into one comma-separated value, sent to the query-item URL.
 */
package com.rn.sdk.entity.request;

import android.content.Context;

import com.rn.sdk.RequestUrl;
import com.rn.sdk.util.RequestParamsMap;

import java.util.List;

public class QueryItemRequestData extends RequestData {

    private List<String> productIds;

    public QueryItemRequestData(Context context, List<String> productIds) {
        super(context);
        this.productIds = productIds;
    }

    @Override
    protected RequestParamsMap buildRequestParams() {
        RequestParamsMap params = super.buildRequestParams();
        params.put("productids", getRequestProductIds());
        return params;
    }

    @Override
    public String getRequestUrl() {
        return RequestUrl.QUERY_ITEM_URL(mCtx);
    }

    /**
     * Joins the ids with commas and drops the trailing one, e.g. ["a","b"] gives "a,b"; a null or
     * empty list gives an empty string, which is still sent under "productids".
     */
    private String getRequestProductIds() {
        String strProductIds = "";
        if (productIds != null && productIds.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String pid : productIds) {
                stringBuilder.append(pid);
                stringBuilder.append(",");
            }
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            strProductIds = stringBuilder.toString();
        }
        return strProductIds;
    }
}
