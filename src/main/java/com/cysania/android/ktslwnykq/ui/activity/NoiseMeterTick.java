/*
 * Reads the recorder's peak level every half second and shows it on the home screen, reposting
 * itself on the activity's handler until the meter stops.
 */
package com.cysania.android.ktslwnykq.ui.activity;

import android.media.MediaRecorder;
import android.widget.TextView;

/** Kind 15: one tick of HomeActivity's noise meter, repeated while it runs. */
public final class NoiseMeterTick implements Runnable {
    public final int kind;
    public final Object target;

    public NoiseMeterTick(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        HomeActivity activity = (HomeActivity) target;
        MediaRecorder recorder = HomeActivity.getNoiseRecorder(activity);
        // Stopping the meter or dropping the recorder ends the loop, because this return skips the
        // repost.
        if (!HomeActivity.isNoiseRunning(activity) || recorder == null) return;
        // getMaxAmplitude is the peak since the last call, 0..32767; shown on a dB scale.
        int amplitude = recorder.getMaxAmplitude();
        TextView text = HomeActivity.getNoiseValueText(activity);
        if (text != null) {
            // For example, a peak of 1000 gives 20·log10(1000) = 60 dB; a peak of 0 shows 0 and so
            // avoids log10(0).
            text.setText("当前噪音：" + (amplitude > 0 ? Math.round(20 * Math.log10(amplitude)) : 0) + " dB");
        }
        HomeActivity.getNoiseHandler(activity).postDelayed(this, 500);
    }
}
