/*
 * Immutable code and message of a failure; AccountView builds one with -404 when no response
 * arrives and with 0 for its own toasts.
 */
package com.rn.sdk.entity;

public class Error {

    private int code;

    private String msg;

    public Error(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "Error{code=" + code + ", msg=" + msg + "}";
    }
}
