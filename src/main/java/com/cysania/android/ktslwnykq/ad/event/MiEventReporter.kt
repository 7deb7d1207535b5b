/*
 * Declares only the callback contract. ReportHttpCallback calls exactly one of the two methods for
 * each HTTP result: onSuccess with the body text, or onFailure with a message.
 */
package com.cysania.android.ktslwnykq.ad.event

/** The Xiaomi conversion report (FirstSplashReporter); only its result callback is named by the app. */
object MiEventReporter {
    /** Result of one report request: the response body, or what went wrong. */
    interface ReportCallback {
        fun onSuccess(response: String)
        fun onFailure(error: String)
    }
}
