package com.cysania.android.ktslwnykq.startup;

import kotlin.jvm.functions.Function0;

/**
 * target must be a SplashInitActivity for ids 0 to 4; any other id answers null. The casts only
 * check this when invoke runs.
 */
public final class SplashSupplier implements Function0 {
    public final int id;
    public final Object target;

    public SplashSupplier(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return SplashInitActivity.createTimeManager((SplashInitActivity) this.target);
            case 1:
                return SplashInitActivity.onAgreeClicked((SplashInitActivity) this.target);
            case 2:
                return SplashInitActivity.onDisagreeClicked((SplashInitActivity) this.target);
            case 3:
                return SplashInitActivity.onUserAgreementClicked((SplashInitActivity) this.target);
            case 4:
                return SplashInitActivity.onPrivacyPolicyClicked((SplashInitActivity) this.target);
        }
        return null;
    }
}
