/*
 * Gson fills status and msg by field name from the JSON answer; callers treat status 1 as success.
 */
package com.galrira.cashwheel.response;

// the plain answer of the API server, {status, msg}; the other answers extend it
public class GiftStatus {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
