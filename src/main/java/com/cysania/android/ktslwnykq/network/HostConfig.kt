/*
 * Rewrites server addresses from system properties, so the host and any single port can be changed
 * without touching the call sites.
 */
package com.cysania.android.ktslwnykq.network

import okhttp3.HttpUrl

/**
 * The one host setting: the system property `remote.host` replaces the host of every server address
 * the code builds (203.0.113.10 by default, as written; ip-api.com and the tracking host follow it
 * once it is set), and `remote.port.N` replaces port N. Unset, an address stays as written.
 */
object HostConfig {
    @JvmStatic
    val host: String
        get() = System.getProperty("remote.host", "203.0.113.10")

    @JvmStatic
    fun url(address: String): String {
        // HttpUrl.get throws IllegalArgumentException for an address it cannot parse.
        val parsed = HttpUrl.get(address)
        // An address without a port uses the scheme default, so plain http looks up
        // remote.port.80.
        val port = System.getProperty("remote.port." + parsed.port())
        if (System.getProperty("remote.host") == null && port == null) return address
        // For example, remote.port.8086=9000 alone keeps the default host and moves port 8086 to
        // 9000. A non-numeric port value throws NumberFormatException.
        return parsed.newBuilder().host(host).port(port?.toInt() ?: parsed.port()).build().toString()
    }
}
