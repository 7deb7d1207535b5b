/*
 * Wraps a kind code as a one-argument function. Kind 0 casts its argument to IpData and passes it
 * to SplashInitActivity.handleIpFullInfo with the held target and set. Any other kind returns
 * null.
 */
package com.cysania.android.ktslwnykq.startup

import com.cysania.android.ktslwnykq.location.IpData

class DispatchFunction(
    private val kind: Int,
    private val target: Any,
    private val extra: Any?
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> SplashInitActivity.handleIpFullInfo(
                target as SplashInitActivity,
                extra as Set<String>,
                p1 as IpData
            )
            else -> null
        }
}
