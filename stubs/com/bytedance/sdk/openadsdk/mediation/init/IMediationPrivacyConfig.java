package com.bytedance.sdk.openadsdk.mediation.init;

import java.util.List;

/** Stand-in for GroMore's privacy settings interface that an app hands to the SDK at init. */
public interface IMediationPrivacyConfig {
    boolean isCanUseOaid();

    List<String> getCustomAppList();

    List<String> getCustomDevImeis();

    boolean isLimitPersonalAds();

    boolean isProgrammaticRecommend();
}
