package com.cysania.android.ktslwnykq.model

/** Body of the ad-status query (POST 8086 api/v1/config/getAdStatus). */
data class AdStatusRequest(val oaid: String, val packageName: String)
