package com.bumptech.glide;

import android.media.MediaRecorder;
import android.widget.TextView;

import com.cysania.android.ktslwnykq.ui.activity.HomeActivity;

/** App class placed in a Glide package. Kind 15: one tick of HomeActivity's noise meter, repeated while it runs. */
public final class k_2 implements Runnable {
    public final int kind;
    public final Object target;

    public k_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        HomeActivity activity = (HomeActivity) target;
        MediaRecorder recorder = HomeActivity.getNoiseRecorder(activity);
        if (!HomeActivity.isNoiseRunning(activity) || recorder == null) return;
        // getMaxAmplitude is the peak since the last call, 0..32767; shown on a dB scale.
        int amplitude = recorder.getMaxAmplitude();
        TextView text = HomeActivity.getNoiseValueText(activity);
        if (text != null) {
            text.setText("当前噪音：" + (amplitude > 0 ? Math.round(20 * Math.log10(amplitude)) : 0) + " dB");
        }
        HomeActivity.getNoiseHandler(activity).postDelayed(this, 500);
    }
}
