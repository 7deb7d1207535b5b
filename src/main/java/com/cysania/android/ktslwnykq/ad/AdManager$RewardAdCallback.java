package com.cysania.android.ktslwnykq.ad;

/**
 * Result of a reward video: onAdClosed(rewarded) when it closes, with whether the reward arrived.
 * The Java ad listeners name this type by its binary name AdManager$RewardAdCallback; Kotlin
 * names it AdManager.RewardAdCallback through the type alias in package ad.AdManager.
 */
public interface AdManager$RewardAdCallback {
    void onAdClosed(boolean rewarded);

    void onVideoComplete();
}
