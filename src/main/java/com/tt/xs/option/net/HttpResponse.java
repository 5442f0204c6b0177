/*
 * Mutable result of an HTTP call, holding the status code, a message, the body bytes, any
 * Throwable and a header list.
 */
package com.tt.xs.option.net;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * HTTP response
 */
public class HttpResponse {

    /**
     * A value of -1 marks a response whose status was never set.
     */
    private int code = -1;
    private String message;
    private byte[] data;
    private Throwable throwable;
    private JSONObject jsonBody;
    private ArrayList<Header> headers;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        // Missing data reads as an empty string, and the bytes are decoded with the platform
        // default charset.
        return data == null ? "" : new String(data);
    }

    public void setData(String data) {
        // Encodes with the default charset; a null argument throws NullPointerException.
        this.data = data.getBytes();
    }

    public byte[] getBytes() {
        // Returns the stored array itself, not a copy.
        return data;
    }

    public void setBytes(byte[] data) {
        this.data = data;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public JSONObject getJsonBody() {
        return jsonBody;
    }

    public ArrayList<Header> getHeaders() {
        // The list is created on first access, so this never returns null and callers add headers
        // straight to the returned list.
        if (headers == null) {
            headers = new ArrayList<>();
        }
        return headers;
    }
}
