package com.cysania.android.ktslwnykq.startup

import com.cysania.android.ktslwnykq.location.IpData
import kotlin.jvm.internal.Ref
import kotlin.sequences.`SequencesKt___SequencesKt$minus$1`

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
            else -> `SequencesKt___SequencesKt$minus$1`.a(
                target as Ref.BooleanRef,
                extra,
                p1
            )
        }
}
