package com.zalvodex.http.respose;

/**
 * Envelope of every server reply: {"status":..,"message":..,"data":..}. Status 200 is success;
 * HttpResponseHelper treats 4xx as a lost login and 202 as a login that still goes on.
 */
public class BaseResponse<T> {

    private int status;

    private String message;

    private T data;

    public boolean isSuccess() {
        return status == 200;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
