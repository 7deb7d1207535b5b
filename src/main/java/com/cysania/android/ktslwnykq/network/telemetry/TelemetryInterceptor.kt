/*
 * Adds two headers to every request of the client it is installed on and otherwise passes the
 * request on unchanged.
 */
package com.cysania.android.ktslwnykq.network.telemetry

import com.cysania.android.ktslwnykq.AppContextProvider
import okhttp3.Interceptor
import okhttp3.Response

/** Marks every log upload with the device id and the package name. */
class TelemetryInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val context = AppContextProvider.getContext()
        // header() replaces any value with the same name that is already on the request, rather
        // than adding a second one.
        val request = chain.request().newBuilder()
            .header("deviceId", DeviceInfoProvider.getDeviceId(context))
            .header("packageName", DeviceInfoProvider.getPackageName(context))
            .build()
        return chain.proceed(request)
    }
}
