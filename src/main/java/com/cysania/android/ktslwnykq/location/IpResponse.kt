/*
 * Response model with a status, two further strings and an optional IpData array; equals and
 * hashCode are overridden so the array is compared by content rather than by reference, and the
 * two stay consistent.
 */
package com.cysania.android.ktslwnykq.location

/**
 * 接口返回数据模型
 *
 * @property status  接口状态码（"0"表示成功）
 * @property set_cache_time 缓存时间
 * @property data 列表形式的IP详情数据（可空）
 */
data class IpResponse(
   val status: String,
   val t: String,
   val set_cache_time: String,
   val data: Array<IpData>?
) {
    // 数组按内容比较
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as IpResponse

        if (status != other.status) return false
        if (t != other.t) return false
        if (set_cache_time != other.set_cache_time) return false
        if (data != null) {
            if (other.data == null) return false
            // contentEquals compares elements pairwise with IpData.equals, which for a data class
            // compares all four fields; two null arrays count as equal.
            if (!data.contentEquals(other.data)) return false
        } else if (other.data != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + t.hashCode()
        result = 31 * result + set_cache_time.hashCode()
        result = 31 * result + (data?.contentHashCode() ?: 0)
        return result
    }
}
