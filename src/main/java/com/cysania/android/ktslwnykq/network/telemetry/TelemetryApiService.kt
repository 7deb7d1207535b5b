/*
 * Declares the log upload as a Retrofit POST whose JSON body is the given string map, answered by
 * LogResponse.
 */
package com.cysania.android.ktslwnykq.network.telemetry

import com.cysania.android.ktslwnykq.model.LogResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** Log upload to port 8084 (Retrofit of TelemetryLazies.uploadLazy). */
interface TelemetryApiService {
    @POST("api/v1/log/upload")
    fun uploadLog(@Body body: Map<String, String>): Call<LogResponse>
}
