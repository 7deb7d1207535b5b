package com.cysania.android.ktslwnykq.location

import com.google.gson.annotations.SerializedName

// 网络数据结构
data class OaidResponseData(
   @SerializedName("code") val code: Int,
   @SerializedName("show_ad") val show_ad: Boolean
)
