package com.cysania.android.ktslwnykq.model

import com.google.gson.annotations.SerializedName

/** ip-api.com answer; status "fail" carries the reason in errorMsg. */
data class IpInfo(
    @SerializedName("query") val query: String,
    @SerializedName("status") val status: String,
    @SerializedName("country") val country: String? = null,
    @SerializedName("regionName") val regionName: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("message") val errorMsg: String? = null
)
