/*
 * Builds two Retrofit services lazily and exposes Rx Single queries for an IP configuration record
 * and an ad-status check. Each query subscribes on the io scheduler and maps the response through
 * a ResultMapper wrapping an AppListFilter; ResultMapper calls back into invokeLocationMapper,
 * mapIpData or mapAdStatus here to cast the result. The extract and check methods throw
 * RuntimeException on a bad response instead of returning a marker value.
 */
package com.cysania.android.ktslwnykq.location

import com.cysania.android.ktslwnykq.model.AdStatusRequest
import com.cysania.android.ktslwnykq.network.HostConfig
import com.cysania.android.ktslwnykq.util.LogX
import io.reactivex.Single
import io.reactivex.functions.Function as RxFunction
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

object LocationHelper {
    private val BASE_URL = HostConfig.url("http://203.0.113.10:8081/")
    private val BASE_URL_OAID = HostConfig.url("http://203.0.113.10:8086/")


    /**
     * Built on first access through ServiceFactory types 2 and 3, which call createIpApiService
     * and getOaidApiService, so each service is normally created once.
     */
    private val apiService: IpGeolocationService by lazy { ServiceFactory(2).invoke() as IpGeolocationService }
    private val apiServiceOaid: IpGeolocationService by lazy { ServiceFactory(3).invoke() as IpGeolocationService }

    /**
     * 获取地理位置
     */
    @Suppress("UNCHECKED_CAST")
    fun queryIpLocation(): Single<String> {
        // invokeLocationMapper casts the mapped value to String; any error, a failed cast
        // included, reaches LocationErrorMapper and is replaced by that mapper's result.
        return apiService.getIpConfig()
            .subscribeOn(Schedulers.io())
            .map(ResultMapper(1, AppListFilter(0)))
            .onErrorReturn(LocationErrorMapper() as RxFunction<Throwable, Any>) as Single<String>
    }

    /**
     * 拿到IP相关信息
     */
    @Suppress("UNCHECKED_CAST")
    fun queryIpFullInfo(): Single<IpData> {
        // Without onErrorReturn, network and mapping failures reach the subscriber's error
        // callback.
        return apiService.getIpConfig()
            .subscribeOn(Schedulers.io())
            .map(ResultMapper(2, AppListFilter(1))) as Single<IpData>
    }


    //获取是否显示广告
    @Suppress("UNCHECKED_CAST")
    fun getAdStatus(request: AdStatusRequest): Single<OaidResponseData> {
        return apiServiceOaid.getAdStatus(request)
            .subscribeOn(Schedulers.io())
            .map(ResultMapper(3, AppListFilter(2))) as Single<OaidResponseData>
    }

    @JvmStatic
    fun fallbackLocation(e: Throwable): String {
        val message = "IP查询失败：${e.message}"
        // The failure is only printed to standard output, and every error yields the same fixed
        // fallback string.
        println(message)
        return "未知位置"
    }

    /**
     * 从响应数据中提取位置信息
     */
    fun extractLocation(data: IpResponse): String {
        // Any status other than "0" throws; on success a null or empty array also throws,
        // otherwise the first entry wins, so two entries return the first one's location.
        if (data.status != "0") {
            throw RuntimeException("接口返回非成功状态：${data.status}")
        }
        val data1 = data.data
        if (data1 != null) {
            return data1.firstOrNull()?.location ?: throw RuntimeException("接口返回数据为空")
        } else {
            throw RuntimeException("接口返回数据为空")
        }
    }

    // 调用位置映射函数并返回位置字符串
    fun invokeLocationMapper(function: Function1<Any, Any?>, p0: Any): String {
        return function.invoke(p0) as String
    }


    /**
     * 从响应数据中提取IP相关详情信息
     */
    fun extractIpData(data: IpResponse): IpData {
        // Logs the raw response before validating, so failing responses are logged too; the rules
        // match extractLocation, but the whole first IpData is returned.
        LogX.e("INITSDK", "queryIpFullInfo: $data")
        if (data.status != "0") {
            throw RuntimeException("接口返回非成功状态：${data.status}")
        }
        val data1 = data.data
        if (data1 != null) {
            return data1.firstOrNull() ?: throw RuntimeException("接口返回数据为空")
        } else {
            throw RuntimeException("接口返回数据为空")
        }
    }

    // 调用IP详情映射函数
    fun mapIpData(function: Function1<Any, Any?>, p0: Any): IpData {
        return function.invoke(p0) as IpData
    }

    /**
     * 创建OAID相关API服务实例
     */
    fun getOaidApiService(): IpGeolocationService {
        return Retrofit.Builder()
            .baseUrl(BASE_URL_OAID)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(IpGeolocationService::class.java)
    }

    fun checkAdStatus(data: OaidResponseData): OaidResponseData {
        LogX.e("INITSDK", "getAdStatus: $data")
        // Only code 200 passes, and the response is returned unchanged with its show_ad flag.
        if (data.code != 200) {
            throw RuntimeException("接口报错")
        }
        return data
    }

    // 调用广告状态映射函数
    fun mapAdStatus(function: Function1<Any, Any?>, p0: Any): OaidResponseData {
        return function.invoke(p0) as OaidResponseData
    }


    interface IpGeolocationService {
        @GET("api/getconfig")
        fun getIpConfig(): Single<IpResponse>


        @POST("api/v1/config/getAdStatus")
        fun getAdStatus(
            @Body request: AdStatusRequest
        ): Single<OaidResponseData>
    }
    /**
     * 创建IP地理位置API服务实例
     */
    fun createIpApiService(): IpGeolocationService {
        return Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(IpGeolocationService::class.java)
    }
}
