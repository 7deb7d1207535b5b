/*
 * Copies the name, amount and propose value out of a reward Bundle once, at construction, and
 * exposes them read-only.
 */
package com.cysania.android.ktslwnykq.model;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/** The reward details that arrive with a reward video's onRewardArrived. */
public final class RewardBundleModel {
    private String rewardName;
    private int rewardAmount;
    private float rewardPropose;

    public RewardBundleModel(Bundle bundle) {
        // A null bundle leaves the field defaults: a null name, an amount of 0 and a propose value
        // of 0.0.
        if (bundle == null) return;
        rewardName = bundle.getString(TTRewardVideoAd.REWARD_EXTRA_KEY_REWARD_NAME);
        // Bundle.getInt gives 0 when the key is absent, and getFloat below gives 0f in the same
        // case.
        rewardAmount = bundle.getInt(TTRewardVideoAd.REWARD_EXTRA_KEY_REWARD_AMOUNT);
        rewardPropose = bundle.getFloat(TTRewardVideoAd.REWARD_EXTRA_KEY_REWARD_PROPOSE);
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public float getRewardPropose() {
        return rewardPropose;
    }
}
