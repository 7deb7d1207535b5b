/*
 * Carries either a screen name or a numeric code; code stays 0 when the event is built from a
 * name.
 */
package com.cysania.android.ktslwnykq.model

/** EventBus message: type names the screen that should react; the Int form is a plain refresh code. */
class RemoteRefreshEvent(val type: String?) {
    var code = 0

    constructor(code: Int) : this(null as String?) {
        this.code = code
    }
}
