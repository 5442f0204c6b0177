/*
 * Base for OkHttp callbacks: onResponse forwards straight to handleResponse, and concrete
 * subclasses still supply onFailure themselves.
 */
package com.tt.xs.miniapp.net;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class ResponseCallback implements Callback {

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        handleResponse(call, response);
    }

    public abstract void handleResponse(Call call, Response response) throws IOException;

}
