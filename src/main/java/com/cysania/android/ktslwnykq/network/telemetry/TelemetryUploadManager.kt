/*
 * Sends one log line per call through the Retrofit service from TelemetryLazies and sorts the
 * answer into three outcomes. The singleton keeps the application context, which supplies the
 * device id placed in the body. The companion's static functions hold the code check and the "code
 * message" joining used around the upload callbacks.
 */
package com.cysania.android.ktslwnykq.network.telemetry

import android.content.Context
import com.cysania.android.ktslwnykq.model.LogResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Uploads log lines to port 8084. A stored line goes to onSuccess, an answer with another code to
 * onFailure (as "code message"), an HTTP or network error to onError(code, message), -1 for no answer.
 */
class TelemetryUploadManager private constructor(private val context: Context) {

    fun uploadLog(
        text: String,
        onSuccess: (LogResponse) -> Any?,
        onFailure: (String) -> Any?,
        onError: (Int, String) -> Any?
    ) {
        val service = TelemetryLazies.reportLazy.value as TelemetryApiService
        // The body has exactly two keys, the log text and the device id, and is sent as a JSON
        // object.
        val body = mapOf("log" to text, "deviceId" to DeviceInfoProvider.getDeviceId(context))
        service.uploadLog(body).enqueue(object : Callback<LogResponse> {
            override fun onResponse(call: Call<LogResponse>, response: Response<LogResponse>) {
                val result = response.body()
                when {
                    // result!! runs only after the check passes. A missing body passes -1 as its
                    // code, so a 200 status with no body never counts as stored.
                    TelemetryFunction(0).invoke(response.code(), result?.code ?: -1) == true -> onSuccess(result!!)
                    // A body whose code is not a success reaches onFailure through
                    // TelemetryArgsFunction. Only a missing body falls to onError, with the HTTP
                    // status and reason phrase.
                    result != null -> TelemetryArgsFunction(0, onFailure).invoke(result.code, result.msg ?: "")
                    else -> onError(response.code(), response.message())
                }
            }

            override fun onFailure(call: Call<LogResponse>, t: Throwable) {
                // -1 marks a failure with no HTTP answer, such as a network error, timeout or
                // cancel. The message falls back to the throwable's toString.
                onError(-1, t.message ?: t.toString())
            }
        })
    }

    companion object {
        @Volatile
        private var instance: TelemetryUploadManager? = null

        @JvmStatic
        fun getInstance(context: Context): TelemetryUploadManager =
            instance ?: synchronized(this) {
                // Holding applicationContext keeps the long-lived singleton from referencing an
                // Activity.
                instance ?: TelemetryUploadManager(context.applicationContext).also { instance = it }
            }

        /** true when both the HTTP status and the answer's code say the line was stored */
        @JvmStatic
        fun handleUploadCodes(httpCode: Int, bodyCode: Int): Any = httpCode == 200 && bodyCode == 200

        @JvmStatic
        fun handleUploadResult(callback: Function1<Any?, Any?>, code: Int, message: String): Any =
            callback.invoke("$code $message") ?: Unit
    }
}
