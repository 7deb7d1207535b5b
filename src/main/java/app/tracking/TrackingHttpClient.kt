/*
 * Rewrites each request's URL through HostConfig in one interceptor before it is sent. When the
 * host stays the same, the rewritten URL is used as it is. When the host changes, the request is
 * forced to http on the rewritten URL's port.
 */
package app.tracking

import com.cysania.android.ktslwnykq.network.HostConfig
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

/**
 * HTTP client of the conversion report (FirstSplashReporter), made lazily by ServiceFactory(9).
 * Each request's address goes through the host setting (HostConfig); when that moves it to
 * another host, the request is sent as plain HTTP, which is what the local stand-in servers speak.
 */
class TrackingHttpClient {
    val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val request = chain.request()
            // HttpUrl.get throws IllegalArgumentException if HostConfig returns something that is
            // not an http or https URL, and that fails the call.
            val url = HttpUrl.get(HostConfig.url(request.url().toString()))
            // port(url.port()) pins the port, so an https URL on the default 443 becomes http on
            // 443 rather than dropping to 80.
            val target = if (url.host() == request.url().host()) url else url.newBuilder().scheme("http").port(url.port()).build()
            chain.proceed(request.newBuilder().url(target).build())
        }
        .build()
}
