/*
 * Bundles several unrelated one-argument callbacks into one Function1, selected by the type fixed
 * at construction plus a target whose expected class depends on that type; a mismatched target or
 * argument fails with ClassCastException, and types outside 0 to 3 return null.
 */
package com.cysania.android.ktslwnykq.feature.remote

import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import com.cysania.android.ktslwnykq.model.IpInfo
import com.cysania.android.remote.ui.fragment.AlmanacFragment
import com.cysania.android.remote.ui.fragment.CalendarDay
import io.reactivex.Observable

class RemoteDispatcher(private val type: Int, private val target: Any) : Function1<Any, Any?> {
    override fun invoke(p1: Any): Any? {
        when (type) {
            0 -> return (target as RemoteBrandListActivity).onBrandSelected(p1 as String)
            1 -> {
                // Type 1 turns an error into a one-item Observable holding an IpInfo built from
                // the target string and the error message, so the stream continues instead of
                // failing.
                val throwable = p1 as Throwable
                return Observable.just(
                    IpInfo(
                        target as String,
                        "fail",
                        errorMsg = "网络请求失败：${throwable.message}"
                    )
                )
            }
            2 -> return (target as AlmanacFragment).onDaySelected(p1 as CalendarDay)
            3 -> {
                val applicationName = (p1 as ResolveInfo).loadLabel(target as PackageManager)
                val ainfo = p1.activityInfo
                val packageName = ainfo.packageName
                return "$applicationName:$packageName"
            }
        }
        return null
    }

    /** The adapters' form of [invoke]: runs on the action's argument. */
    fun dispatch(action: Actions, model: RemoteViewModel) = invoke(action.arg)
}
