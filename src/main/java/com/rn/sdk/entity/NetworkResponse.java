package com.rn.sdk.entity;

/**
 * Either the body of an answered request or the error that kept it from being answered.
 */
public class NetworkResponse {

    private String response;

    private Error error;

    public NetworkResponse(String response) {
        this.response = response;
    }

    public NetworkResponse(Error error) {
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null;
    }

    public String getResponse() {
        return response;
    }

    public Error getError() {
        return error;
    }
}
