/*
 * Handles the feedback callback from an ad's dislike dialog. Picking a reason logs it and empties
 * the container the ad was placed in, while cancel and show do nothing.
 */
package app.ads;

import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.cysania.android.ktslwnykq.util.LogX;

/**
 * 广告不喜欢反馈回调：用户选择不喜欢某原因后，移除广告容器视图。
 */
public final class AdDislikeListener implements TTAdDislike.DislikeInteractionCallback {

    public final FrameLayout container;

    public AdDislikeListener(FrameLayout container) {
        this.container = container;
    }

    @Override
    public final void onSelected(int position, String value, boolean enforce) {
        LogX.e("AdManager", "-----------onSelected: " + position + " " + value + " " + enforce);
        // Removes every child view, so the ad disappears but the container itself stays in the
        // layout.
        container.removeAllViews();
    }

    @Override
    public final void onCancel() {}

    @Override
    public final void onShow() {}
}
