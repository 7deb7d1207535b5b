/*
 * Routes one function object by its id: ids 0 to 2 cast the argument and call a LocationHelper
 * mapper, and every other id logs it.
 */
package com.cysania.android.ktslwnykq.location

import com.cysania.android.ktslwnykq.util.LogX

/**
 * Id-switched function: 0-2 are LocationHelper's mappers, 14/15 the success and failure
 * callbacks of AdManager.uploadLog.
 */
class AppListFilter(private val id: Int) : (Any) -> Any? {
    override fun invoke(p1: Any): Any? =
        when (id) {
            0 -> LocationHelper.extractLocation(p1 as IpResponse)
            1 -> LocationHelper.extractIpData(p1 as IpResponse)
            2 -> LocationHelper.checkAdStatus(p1 as OaidResponseData)
            // Any id other than 0, 1, 2 and 14 falls to the else branch and is logged as an error
            // line.
            14 -> LogX.d("AdManager", "日志上传成功: $p1")
            else -> LogX.e("AdManager", "日志上传失败: $p1")
        }
}
