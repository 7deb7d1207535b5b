package com.cysania.android.ktslwnykq.ad.AdManager

/** Kotlin's name (import com.cysania.android.ktslwnykq.ad.AdManager.RewardAdCallback) for the reward result callback. */
typealias RewardAdCallback = com.cysania.android.ktslwnykq.ad.`AdManager$RewardAdCallback`
