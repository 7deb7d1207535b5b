package com.google.zxing.pdf417.decoder;

import app.callbacks.CallbackRunnable;

import com.cysania.android.ktslwnykq.network.ApiClient;

import http.CallbackDispatcher;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App class placed in a ZXing package: ApiClient's okhttp callback. A JSON body goes to
 * onSuccess; an I/O failure, an error status or a body that is not JSON goes to onFailure
 * (androidx.camera.core.processing.f_2 8, 9, 10); both on the dispatcher's main-thread handler.
 */
public final class f_2 implements Callback {
    public final ApiClient.ApiCallback callback;
    public final CallbackDispatcher e;

    public f_2(ApiClient.ApiCallback callback, CallbackDispatcher dispatcher) {
        this.callback = callback;
        this.e = dispatcher;
    }

    @Override
    public void onFailure(Call call, IOException ex) {
        new androidx.camera.core.processing.f_2(8, this, callback, ex).run();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful()) {
                new androidx.camera.core.processing.f_2(9, this, callback, response).run();
                return;
            }
            try {
                JSONObject json = new JSONObject(body != null ? body.string() : "");
                e.handler.post(new CallbackRunnable(13, callback, json));
            } catch (JSONException ex) {
                new androidx.camera.core.processing.f_2(10, this, callback, ex).run();
            }
        }
    }
}
