package com.cysania.android.ktslwnykq.model

/** Answer of the log upload (port 8084); code 200 means stored. */
data class LogResponse(val code: Int, val msg: String?)
