/*
 * Supplies the reward callback for the remotes' unlock dialog; closing the video and finishing it
 * both leave every state unchanged.
 */
package com.cysania.android.ktslwnykq.feature.remote

import app.ads.AdManager.RewardAdCallback

/**
 * The reward callback of the remotes' unlock dialog. The screens do not wait for it: the next power
 * press goes to the infrared check whatever the video's result, so both calls do nothing.
 */
class UnlockAdCallback : RewardAdCallback {
    override fun onAdClosed(rewarded: Boolean) {}

    override fun onVideoComplete() {}
}
