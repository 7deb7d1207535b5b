/*
 * Bridges okhttp's asynchronous callback to ReportCallback. The mode is stored, but every result
 * is handled the same way. These callbacks run on okhttp's worker thread, not on the main thread.
 */
package com.cysania.android.ktslwnykq.ad.event;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's okhttp callback that hands an HTTP result to a report callback (mode 1: the
 * conversion report): a success body to onSuccess, an error status or I/O failure to onFailure.
 */
public final class ReportHttpCallback implements Callback {
    public final int mode;
    public final MiEventReporter.ReportCallback callback;

    public ReportHttpCallback(int mode, MiEventReporter.ReportCallback callback) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // String.valueOf turns a null exception message into "null", so onFailure never receives
        // null.
        callback.onFailure(String.valueOf(e.getMessage()));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // try-with-resources closes the body after either branch, which releases the connection
        // even on an error status.
        try (ResponseBody body = response.body()) {
            if (response.isSuccessful()) {
                callback.onSuccess(body != null ? body.string() : "");
            } else {
                // A 404 response, for example, reaches onFailure as "HTTP 404".
                callback.onFailure("HTTP " + response.code());
            }
        }
    }
}
