package com.rn.sdk.entity.response;

import com.rn.sdk.entity.User;

import org.json.JSONObject;

/**
 * Answer to every login: the account that is now logged in.
 */
public class LoginResponseData extends ResponseData {

    private User user;

    public LoginResponseData(String rawResponse) {
        super(rawResponse);
    }

    @Override
    protected void parseData(JSONObject data) {
        user = new User(data.optString("uid"), data.optString("name"), data.optString("type"), data.optString("token"));
    }

    public User getUser() {
        return user;
    }
}
