/*
 * Adapts a plain function call to the splash screen's IP error handler; any argument that is not a
 * Throwable throws ClassCastException.
 */
package com.cysania.android.ktslwnykq.startup

/** Error path of the IP location query (SplashConsumer 0): hands the Throwable to onIpInfoError. */
class IpInfoErrorCallback(private val activity: SplashInitActivity) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = SplashInitActivity.onIpInfoError(activity, p1 as Throwable)
}
