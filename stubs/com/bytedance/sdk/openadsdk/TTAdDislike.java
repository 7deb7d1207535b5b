package com.bytedance.sdk.openadsdk;

/** Stand-in for the CSJ (Pangle) SDK's dislike dialog of a feed ad: it holds the callback. */
public class TTAdDislike {
    private DislikeInteractionCallback callback;

    public void setDislikeInteractionCallback(DislikeInteractionCallback callback) {
        this.callback = callback;
    }

    public interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
