package com.cysania.android.ktslwnykq.location

import com.google.gson.annotations.SerializedName

/**
 * 单条IP详情数据模型
 *
 * @property ExtendedLocation 拓展地理信息
 * @property OriginQuery 原始查询
 * @property location 地理位置
 * @property origip 原始IP
 */
data class IpData(
    @SerializedName("ExtendedLocation") val ExtendedLocation: String,
    @SerializedName("OriginQuery") val OriginQuery: String,
    @SerializedName("location") val location: String,
    @SerializedName("origip") val origip: String
)
