/*
 * Immutable account that LoginResponseData builds with optString from a login answer, so an absent
 * field arrives as an empty string; its token is what the request classes send as "token" to act
 * as this user.
 */
package com.rn.sdk.entity;

/**
 * The logged-in account; type is "guest", "phone" or "wechat".
 */
public class User {

    private String uid;
    private String name;
    private String type;
    private String token;

    public User(String uid, String name, String type, String token) {
        this.uid = uid;
        this.name = name;
        this.type = type;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getToken() {
        return token;
    }
}
