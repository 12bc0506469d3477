package com.rn.sdk.entity.request;

import android.content.Context;

import com.rn.sdk.RequestUrl;
import com.rn.sdk.util.RequestParamsMap;

import java.util.List;

public class QueryItemRequestData extends RequestData {

    private List<String> productdIds;

    public QueryItemRequestData(Context context, List<String> productdIds) {
        super(context);
        this.productdIds = productdIds;
    }

    @Override
    protected RequestParamsMap buildRequestParams() {
        RequestParamsMap params = super.buildRequestParams();
        params.put("productids", getReuqestProductIds());
        return params;
    }

    @Override
    public String getRequestUrl() {
        return RequestUrl.QUERY_ITEM_URL(mCtx);
    }

    private String getReuqestProductIds() {
        String strProductIds = "";
        if (productdIds != null && productdIds.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String pid : productdIds) {
                stringBuilder.append(pid);
                stringBuilder.append(",");
            }
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            strProductIds = stringBuilder.toString();
        }
        return strProductIds;
    }
}
