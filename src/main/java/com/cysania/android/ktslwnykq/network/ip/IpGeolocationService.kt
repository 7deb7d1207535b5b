/*
 * Declares the ip-api.com JSON lookup for one address as a Retrofit Observable that emits the
 * decoded IpInfo.
 */
package com.cysania.android.ktslwnykq.network.ip

import com.cysania.android.ktslwnykq.model.IpInfo
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path

/** ip-api.com lookup (Retrofit of LocationLazies.lazyMain). */
interface IpGeolocationService {
    @GET("json/{ip}")
    fun getIpInfo(@Path("ip") ip: String): Observable<IpInfo>
}
