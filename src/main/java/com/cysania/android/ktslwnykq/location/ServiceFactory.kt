/*
 * Produces network clients and related objects on demand, chosen by the type given at
 * construction; invoke returns Any?, so every caller casts to the class it expects.
 * Retrofit-building branches use Gson conversion and, except type 4, the RxJava2 call adapter,
 * while types 1 and 5 create a service from an already built lazy Retrofit. Branches 0, 4 and the
 * final else build a new object on every call.
 */
package com.cysania.android.ktslwnykq.location

import app.tracking.TrackingHttpClient
import com.cysania.android.ktslwnykq.AppContextProvider
import com.cysania.android.ktslwnykq.network.HostConfig
import com.cysania.android.ktslwnykq.network.ip.IpGeolocationService
import com.cysania.android.ktslwnykq.network.telemetry.TelemetryApiService
import com.cysania.android.ktslwnykq.network.telemetry.TelemetryInterceptor
import com.cysania.android.ktslwnykq.network.telemetry.TelemetryLazies
import com.cysania.android.ktslwnykq.network.telemetry.TelemetryUploadManager
import com.cysania.android.ktslwnykq.startup.SplashInitActivity
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ServiceFactory(private val type: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        when (type) {
            0 -> return Retrofit.Builder()
                .baseUrl(HostConfig.url("http://ip-api.com/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
            1 -> return (LocationLazies.lazyMain.value as Retrofit).create(IpGeolocationService::class.java)
            2 -> return LocationHelper.createIpApiService()
            3 -> return LocationHelper.getOaidApiService()
            4 -> {
                val loggingInterceptor = HttpLoggingInterceptor()
                // BODY level logs full request and response bodies along with headers.
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY) // 打印完整请求/响应

                // The logging interceptor is added before TelemetryInterceptor, so it sees the
                // request before TelemetryInterceptor's changes and the response after them.
                val httpClient = OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(TelemetryInterceptor())
                    .build()
                // No call adapter is added, so services created from this Retrofit must use the
                // default Call return type rather than Rx types.
                return Retrofit.Builder()
                    .baseUrl(HostConfig.url("http://203.0.113.10:8084/"))
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            }
            5 -> return (TelemetryLazies.uploadLazy.value as Retrofit).create(TelemetryApiService::class.java)
            6 -> return SplashInitActivity.getDefaultKv()
            7 -> return SplashInitActivity.createApiClient()
            8 -> return TelemetryUploadManager.getInstance(AppContextProvider.getContext())
            else -> return TrackingHttpClient()
        }
    }

}
