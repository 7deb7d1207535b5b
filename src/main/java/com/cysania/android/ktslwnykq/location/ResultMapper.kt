/*
 * Adapts a Kotlin function into an RxJava Function, with type choosing how it is cast and called.
 */
package com.cysania.android.ktslwnykq.location

import com.cysania.android.ktslwnykq.feature.remote.RemoteDispatcher
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class ResultMapper(val type: Int, private val function: Function1<*, *>) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        when (type) {
            // Type 0 needs a RemoteDispatcher returning an ObservableSource; every type other than
            // 0 to 2 takes the ad-status path.
            0 -> return (function as RemoteDispatcher).invoke(t) as ObservableSource<*>
            1 -> return LocationHelper.invokeLocationMapper(function as AppListFilter, t)
            2 -> return LocationHelper.mapIpData(function as AppListFilter, t)
            else -> return LocationHelper.mapAdStatus(function as AppListFilter, t)
        }
    }
}
