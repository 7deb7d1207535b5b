/*
 * Turns an OkHttp result into ApiClient.ApiCallback calls. The network failure and the two error
 * branches of onResponse are handed to DeferredCall with a case number. A parsed body is posted
 * directly to the dispatcher's handler as CallbackRunnable 13. The response body is closed when
 * onResponse returns, on every branch.
 */
package com.cysania.android.ktslwnykq.network;

import app.callbacks.CallbackRunnable;
import app.callbacks.DeferredCall;

import http.CallbackDispatcher;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ApiClient's okhttp callback. A JSON body goes to onSuccess; an I/O failure, an error status or
 * a body that is not JSON goes to onFailure (DeferredCall 8, 9, 10); both on the dispatcher's
 * main-thread handler.
 */
public final class ApiHttpCallback implements Callback {
    public final ApiClient.ApiCallback callback;
    public final CallbackDispatcher dispatcher;

    public ApiHttpCallback(ApiClient.ApiCallback callback, CallbackDispatcher dispatcher) {
        this.callback = callback;
        this.dispatcher = dispatcher;
    }

    @Override
    public void onFailure(Call call, IOException ex) {
        new DeferredCall(8, this, callback, ex).run();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // try-with-resources closes the body on every exit, including the early return after an
        // error status.
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful()) {
                new DeferredCall(9, this, callback, response).run();
                return;
            }
            try {
                // A missing body parses the empty string, which JSONObject rejects, so it also
                // ends in case 10.
                JSONObject json = new JSONObject(body != null ? body.string() : "");
                // body.string() has already read the whole stream, so closing the body afterwards
                // does not affect the posted runnable.
                dispatcher.handler.post(new CallbackRunnable(13, callback, json));
            } catch (JSONException ex) {
                new DeferredCall(10, this, callback, ex).run();
            }
        }
    }
}
