package com.baidu.oauth.sdkbqt.auth

/**
 * App holder placed in a Baidu package: one open popup, its window (b) and its item listener (c_3),
 * which PopupActionListener reads when an item is tapped.
 */
class k_2(@JvmField val kind: Int, @JvmField val flag: Boolean) {
    @JvmField
    var b: Any? = null

    @JvmField
    var c_3: Any? = null
}
