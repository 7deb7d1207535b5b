/*
 * Fetches the start-up config over OkHttp. getConfig builds the address through HostConfig and
 * enqueues the call. ApiHttpCallback then parses the body and reports to the caller's ApiCallback
 * through the shared CallbackDispatcher.
 */
package com.cysania.android.ktslwnykq.network

import http.CallbackDispatcher
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/** HTTP client of the start-up config: results come back on the main thread through [ApiCallback]. */
class ApiClient {

    interface ApiCallback {
        fun onSuccess(s: JSONObject)
        fun onFailure(s: String?)
    }

    /**
     * Connect and read each give up after 10 seconds, and the resulting IOException reaches
     * ApiCallback.onFailure.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()
    private val dispatcher = CallbackDispatcher()

    /** GET of the app config (port 8086) */
    fun getConfig(callback: ApiCallback) {
        // HostConfig.url is evaluated on every call, so a changed remote.host property applies
        // from the next request on.
        val request = Request.Builder().url(HostConfig.url(CONFIG_URL)).build()
        client.newCall(request).enqueue(ApiHttpCallback(callback, dispatcher))
    }

    companion object {
        const val CONFIG_URL = "http://203.0.113.10:8086/api/v1/config/getConfig"
    }
}
