/*
 * Builds and runs the home screen. It inflates the index layout, hides its top bar and the first
 * section of its inner container, then adds a gradient header, a two-by-two tool grid and a
 * fortune card, all built in code. Tool cells call private actions for the camera torch, a short
 * vibration pattern, a dimmed window brightness and a random daily tip. The torch and brightness
 * actions keep their on/off state in fields. A microphone noise meter shares its recorder,
 * handler, running flag and readout with an outside ticker through static accessors. onDestroy
 * stops the meter, switches off a torch left on and posts a refresh event.
 */
package com.cysania.android.ktslwnykq.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.hardware.camera2.CameraManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cysania.android.ktslwnykq.databinding.FragmentIndexBinding;
import com.cysania.android.ktslwnykq.feature.remote.RemoteBrandListActivity;
import com.cysania.android.ktslwnykq.model.RemoteRefreshEvent;
import com.cysania.android.ktslwnykq.widget.ProgressDialog;

import listener.HomeMenuListener;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import util.StatusBarHelper;

import app.ads.AdManager;

public class HomeActivity extends AppCompatActivity {

    /**
     * Holds seven tips used by both tip handlers. The index is the current millisecond count
     * modulo the array length, so adding or removing entries changes the range automatically.
     */
    private static final String[] DAILY_TIPS = {
            "今日小贴士：使用遥控器前请先选择对应品牌",
            "今日小贴士：保持手机红外发射口朝向设备",
            "今日小贴士：遥控失灵时请尝试更换品牌或型号",
            "温馨提示：合理使用空调，节能又环保",
            "温馨提示：电视长时间未操作可自动进入待机",
            "温馨提示：投影使用后请等待散热再断电",
            "温馨提示：风扇定时功能可帮助节省电量"
    };
    /**
     * Holds seven fortunes. buildFortuneCard picks one by the same clock-modulo rule once per
     * build, so the text changes only when the card is rebuilt.
     */
    private static final String[] FORTUNES = {
            "今日宜整理房间，好运随之而来",
            "保持耐心，最好的总在不经意间出现",
            "今日幸运色：天蓝色",
            "尝试一件新鲜事，会有意外收获",
            "微笑是最好的名片，今日多笑笑",
            "好运正在路上，请保持手机畅通",
            "今日适合学习新技能，事半功倍"
    };
    /**
     * Set in onCreate before any other method runs. Every builder and helper that touches
     * binding.root relies on that.
     */
    private FragmentIndexBinding binding;
    /**
     * Fetched on the first torch toggle, together with flashCameraId, and reused afterwards.
     * onDestroy reads both to switch off a torch left on.
     */
    private CameraManager flashCameraManager;
    private String flashCameraId;
    /**
     * Tracks the last torch state requested. It is flipped before setTorchMode is called.
     */
    private boolean isFlashOn = false;
    private boolean isNightLightOn = false;
    /**
     * Saves the window brightness when the night light turns on and writes it back when it turns
     * off. The value -1f matches the window default of following the system brightness.
     */
    private float originalBrightness = -1f;
    private MediaRecorder noiseRecorder;
    /**
     * Bound to the main looper, so the noise ticker posted here runs on the UI thread.
     */
    private final Handler noiseHandler = new Handler(Looper.getMainLooper());
    private Runnable noiseTicker;
    /**
     * True only between a successful recorder start and the next stopNoiseMeter call.
     * toggleNoiseMeter reads it to choose between starting and stopping.
     */
    private boolean isNoiseRunning = false;
    /**
     * Readout shown while the meter runs and hidden by stopNoiseMeter. Every access here checks it
     * for null first.
     */
    private TextView noiseValueText;

    /**
     * Hides the top bar when the binding has one. If no inner LinearLayout is found, it stops
     * there. Otherwise it tints the root, hides the inner container's first child, inserts the
     * header at the top and appends the grid and fortune cards.
     */
    private void applyVestPackFeatures() {
        if (binding.topBar != null) {
            binding.topBar.setVisibility(View.GONE);
        }

        LinearLayout inner = findRootInnerContainer();
        if (inner == null) return;

        binding.root.setBackgroundColor(Color.parseColor("#F3F7FF"));
        // Hiding must come before the header goes in at index 0. Otherwise getChildAt(0) would
        // return the header and the original first section would stay visible.
        hideOriginalRemoteAddSection(inner);

        // Index 0 puts the header above every original child, and the next two calls append. The
        // final order is header, hidden section, remaining original children, grid, fortune.
        inner.addView(buildToolboxHeader(this), 0);
        inner.addView(buildUtilityGridCard(this));
        inner.addView(buildFortuneCard(this));
    }

    /**
     * Builds a pink rounded card with a crystal-ball emoji above one centred fortune line.
     */
    private View buildFortuneCard(Context ctx) {
        LinearLayout card = new LinearLayout(ctx);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER);
        card.setBackground(roundBg(Color.parseColor("#FCE4EC"), 12, ctx));
        card.setPadding(dp(ctx, 16), dp(ctx, 16), dp(ctx, 16), dp(ctx, 16));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the card takes full width and its height
        // fits the emoji and text.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(-1, -2);
        p.setMargins(dp(ctx, 16), dp(ctx, 12), dp(ctx, 16), dp(ctx, 16));
        card.setLayoutParams(p);

        TextView emoji = new TextView(ctx);
        emoji.setText("🔮");
        emoji.setTextSize(24);
        emoji.setGravity(Gravity.CENTER);
        card.addView(emoji);

        TextView fortune = new TextView(ctx);
        // Example: a clock value of 1000 ms gives 1000 % 7 = 6, the last fortune.
        int idx = (int) (System.currentTimeMillis() % FORTUNES.length);
        fortune.setText(FORTUNES[idx]);
        fortune.setTextColor(Color.parseColor("#C2185B"));
        fortune.setTextSize(13);
        fortune.setGravity(Gravity.CENTER);
        fortune.setPadding(dp(ctx, 8), dp(ctx, 8), dp(ctx, 8), 0);
        card.addView(fortune);

        return card;
    }

    /**
     * Builds one grid cell with an icon, a bold title and a grey description stacked and centred.
     * The whole cell is the click target.
     */
    private View buildGridTool(Context ctx, String icon, String title, String desc, View.OnClickListener click) {
        LinearLayout card = new LinearLayout(ctx);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER);
        card.setBackground(roundBg(Color.parseColor("#EEF6FF"), 16, ctx));
        card.setPadding(dp(ctx, 8), dp(ctx, 18), dp(ctx, 8), dp(ctx, 18));
        card.setOnClickListener(click);
        // Width 0 with weight 1 makes cells in a row share its width equally. With two cells per
        // row, each gets half, less its 5 dp side margins.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, -2, 1f);
        p.setMargins(dp(ctx, 5), 0, dp(ctx, 5), 0);
        card.setLayoutParams(p);

        TextView ic = new TextView(ctx);
        ic.setText(icon);
        ic.setTextSize(30);
        ic.setGravity(Gravity.CENTER);
        card.addView(ic);

        TextView t = new TextView(ctx);
        t.setText(title);
        t.setTextColor(Color.parseColor("#172B4D"));
        t.setTextSize(15);
        t.setTypeface(null, android.graphics.Typeface.BOLD);
        t.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(-2, -2);
        tp.topMargin = dp(ctx, 8);
        t.setLayoutParams(tp);
        card.addView(t);

        TextView d = new TextView(ctx);
        d.setText(desc);
        d.setTextColor(Color.parseColor("#6B7A90"));
        d.setTextSize(11);
        d.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams dp2 = new LinearLayout.LayoutParams(-2, -2);
        dp2.topMargin = dp(ctx, 3);
        d.setLayoutParams(dp2);
        card.addView(d);

        return card;
    }

    /**
     * Builds a white card with a bold heading and four tappable rows via buildListItem. The rows
     * run the same four actions as the grid, laid out as a list.
     */
    private View buildLifeToolsCard(Context ctx) {
        LinearLayout card = new LinearLayout(ctx);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackground(roundBg(Color.WHITE, 12, ctx));
        card.setPadding(dp(ctx, 16), dp(ctx, 16), dp(ctx, 16), dp(ctx, 8));
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(-1, -2);
        p.setMargins(dp(ctx, 16), dp(ctx, 12), dp(ctx, 16), 0);
        card.setLayoutParams(p);

        TextView title = new TextView(ctx);
        title.setText("生活助手");
        title.setTextSize(14);
        title.setTextColor(Color.parseColor("#333333"));
        title.setTypeface(null, android.graphics.Typeface.BOLD);
        card.addView(title);

        card.addView(buildListItem(ctx, "🔦", "手电筒", "一键打开或关闭补光", v -> lifeFlashlightClick(v)));
        card.addView(buildListItem(ctx, "📳", "振动测试", "检查手机振动反馈", v -> lifeVibrationClick(v)));
        card.addView(buildListItem(ctx, "🌙", "夜间护眼", "降低当前页面亮度", v -> lifeNightLightClick(v)));
        // The lambda captures ctx because lifeTipClick is static and needs a Context for its
        // Toast.
        card.addView(buildListItem(ctx, "💡", "省电建议", "查看今日用电小提示", v -> lifeTipClick(ctx, v)));

        return card;
    }

    /**
     * Returns a vertical wrapper holding the clickable row and a 1 dp divider below it. The
     * listener is set on the row only, so taps on the divider do nothing.
     */
    private View buildListItem(Context ctx, String emoji, String name, String sub, View.OnClickListener click) {
        LinearLayout item = new LinearLayout(ctx);
        item.setOrientation(LinearLayout.HORIZONTAL);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setPadding(dp(ctx, 4), dp(ctx, 14), dp(ctx, 4), dp(ctx, 14));
        item.setOnClickListener(click);

        TextView ic = new TextView(ctx);
        ic.setText(emoji);
        ic.setTextSize(22);
        item.addView(ic);

        LinearLayout col = new LinearLayout(ctx);
        col.setOrientation(LinearLayout.VERTICAL);
        // Zero width with weight 1 lets the text column fill the space between the icon and the
        // arrow, which pushes the arrow to the right edge.
        LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(0, -2, 1f);
        cp.leftMargin = dp(ctx, 12);
        col.setLayoutParams(cp);

        TextView n = new TextView(ctx);
        n.setText(name);
        n.setTextSize(14);
        n.setTextColor(Color.parseColor("#333333"));
        col.addView(n);

        TextView s = new TextView(ctx);
        s.setText(sub);
        s.setTextSize(11);
        s.setTextColor(Color.parseColor("#999999"));
        s.setPadding(0, dp(ctx, 2), 0, 0);
        col.addView(s);

        item.addView(col);

        TextView arrow = new TextView(ctx);
        arrow.setText(">");
        arrow.setTextSize(14);
        arrow.setTextColor(Color.parseColor("#CCCCCC"));
        item.addView(arrow);

        LinearLayout wrapper = new LinearLayout(ctx);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        wrapper.addView(item);

        View divider = new View(ctx);
        divider.setBackgroundColor(Color.parseColor("#F0F0F0"));
        divider.setLayoutParams(new LinearLayout.LayoutParams(-1, dp(ctx, 1)));
        wrapper.addView(divider);

        return wrapper;
    }

    /**
     * Builds a rounded gradient panel holding a small label, a two-line bold title and a one-line
     * description.
     */
    private View buildToolboxHeader(Context ctx) {
        LinearLayout header = new LinearLayout(ctx);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setBackground(gradientBg(new int[]{Color.parseColor("#172B4D"), Color.parseColor("#0F766E")}, 24, ctx));
        header.setPadding(dp(ctx, 22), dp(ctx, 24), dp(ctx, 22), dp(ctx, 24));
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(-1, -2);
        p.setMargins(dp(ctx, 16), dp(ctx, 24), dp(ctx, 16), 0);
        header.setLayoutParams(p);

        TextView kicker = new TextView(ctx);
        kicker.setText("生活工具箱");
        kicker.setTextColor(Color.parseColor("#BFF7EF"));
        kicker.setTextSize(13);
        header.addView(kicker);

        TextView title = new TextView(ctx);
        title.setText("常用小工具\n随手就能用");
        title.setTextColor(Color.WHITE);
        title.setTextSize(26);
        title.setTypeface(null, android.graphics.Typeface.BOLD);
        // Adds 3 dp of extra space between the two title lines. The 1f multiplier leaves the
        // normal line height unchanged.
        title.setLineSpacing(dp(ctx, 3), 1f);
        LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(-2, -2);
        tp.topMargin = dp(ctx, 10);
        title.setLayoutParams(tp);
        header.addView(title);

        TextView desc = new TextView(ctx);
        desc.setText("手电筒、振动、护眼、省电建议，一屏快速启动");
        desc.setTextColor(Color.parseColor("#D6FFF8"));
        desc.setTextSize(12);
        LinearLayout.LayoutParams dp2 = new LinearLayout.LayoutParams(-2, -2);
        dp2.topMargin = dp(ctx, 12);
        desc.setLayoutParams(dp2);
        header.addView(desc);

        return header;
    }

    /**
     * Builds a white card with two horizontal rows of two cells each. Only the second row has a
     * top margin, which makes the 10 dp gap between rows.
     */
    private View buildUtilityGridCard(Context ctx) {
        LinearLayout card = new LinearLayout(ctx);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackground(roundBg(Color.WHITE, 20, ctx));
        card.setPadding(dp(ctx, 14), dp(ctx, 14), dp(ctx, 14), dp(ctx, 14));
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(-1, -2);
        p.setMargins(dp(ctx, 16), dp(ctx, 16), dp(ctx, 16), 0);
        card.setLayoutParams(p);

        LinearLayout row1 = new LinearLayout(ctx);
        row1.setOrientation(LinearLayout.HORIZONTAL);
        card.addView(row1);
        row1.addView(buildGridTool(ctx, "🔦", "手电筒", "补光照明", v -> gridFlashlightClick(v)));
        row1.addView(buildGridTool(ctx, "📳", "振动测试", "触感反馈", v -> gridVibrationClick(v)));

        LinearLayout row2 = new LinearLayout(ctx);
        row2.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(-1, -2);
        rp.topMargin = dp(ctx, 10);
        row2.setLayoutParams(rp);
        card.addView(row2);
        row2.addView(buildGridTool(ctx, "🌙", "夜间护眼", "降低亮度", v -> gridNightLightClick(v)));
        row2.addView(buildGridTool(ctx, "💡", "省电建议", "每日提示", v -> gridTipClick(ctx, v)));

        return card;
    }

    /**
     * Builds a gradient greeting banner whose first line depends on the hour at which it is built.
     */
    private View buildWelcomeBanner(Context ctx) {
        LinearLayout banner = new LinearLayout(ctx);
        banner.setOrientation(LinearLayout.VERTICAL);
        banner.setBackground(gradientBg(new int[]{Color.parseColor("#667EEA"), Color.parseColor("#764BA2")}, 16, ctx));
        banner.setPadding(dp(ctx, 20), dp(ctx, 18), dp(ctx, 20), dp(ctx, 18));
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(-1, -2);
        p.setMargins(dp(ctx, 16), dp(ctx, 12), dp(ctx, 16), 0);
        banner.setLayoutParams(p);

        java.util.Calendar cal = java.util.Calendar.getInstance();
        int hour = cal.get(java.util.Calendar.HOUR_OF_DAY);
        String greeting;
        // HOUR_OF_DAY runs from 0 to 23. Hours 0 to 11 give the morning text, 12 to 17 the
        // afternoon text and 18 onward the evening text; for example, hour 17 still counts as
        // afternoon.
        if (hour < 12) greeting = "早上好 \u2600\ufe0f";
        else if (hour < 18) greeting = "下午好 \ud83c\udf24\ufe0f";
        else greeting = "晚上好 🌙";

        TextView gt = new TextView(ctx);
        gt.setText(greeting);
        gt.setTextColor(Color.WHITE);
        gt.setTextSize(18);
        gt.setTypeface(null, android.graphics.Typeface.BOLD);
        banner.addView(gt);

        TextView sub = new TextView(ctx);
        sub.setText("欢迎使用万能遥控器，让生活更便捷");
        sub.setTextColor(Color.parseColor("#E3E8FF"));
        sub.setTextSize(13);
        LinearLayout.LayoutParams sp = new LinearLayout.LayoutParams(-2, -2);
        sp.topMargin = dp(ctx, 6);
        sub.setLayoutParams(sp);
        banner.addView(sub);

        return banner;
    }

    // First LinearLayout nested one level below the root view
    private LinearLayout findRootInnerContainer() {
        try {
            android.view.ViewGroup root = binding.root;
            // Walks the root's children in order, then each child group's children in order, and
            // returns the first LinearLayout at depth two. A LinearLayout directly under the root
            // is searched inside but not returned itself.
            for (int i = 0; i < root.getChildCount(); i++) {
                View child = root.getChildAt(i);
                if (child instanceof android.view.ViewGroup) {
                    android.view.ViewGroup c = (android.view.ViewGroup) child;
                    for (int j = 0; j < c.getChildCount(); j++) {
                        View inner = c.getChildAt(j);
                        if (inner instanceof LinearLayout) {
                            return (LinearLayout) inner;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is logged and the method returns null. applyVestPackFeatures then
            // stops after hiding the top bar.
            Log.e("HomeIndex", "findRootInnerContainer error", e);
        }
        return null;
    }

    /**
     * Hides only index 0. getChildAt returns null for an empty container, which the check skips.
     */
    private void hideOriginalRemoteAddSection(LinearLayout inner) {
        View first = inner.getChildAt(0);
        if (first != null) {
            first.setVisibility(View.GONE);
        }
    }

    /**
     * Converts dp to pixels using the display density and truncates the result. At density 1.5,
     * dp(ctx, 5) is 7.5 and becomes 7.
     */
    private int dp(Context ctx, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, ctx.getResources().getDisplayMetrics());
    }

    /**
     * Solid fill with corners rounded by radius dp, converted to pixels through dp.
     */
    private GradientDrawable roundBg(int color, int radius, Context ctx) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        gd.setCornerRadius(dp(ctx, radius));
        return gd;
    }

    private GradientDrawable gradientBg(int[] colors, int radius, Context ctx) {
        // Colours blend from top-left to bottom-right in array order.
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
        gd.setCornerRadius(dp(ctx, radius));
        return gd;
    }

    /**
     * Can be called at any time, even if the meter never started. It clears the flag first,
     * removes pending ticks, and swallows stop and release failures so cleanup continues.
     */
    private void stopNoiseMeter() {
        isNoiseRunning = false;
        if (noiseTicker != null) noiseHandler.removeCallbacks(noiseTicker);
        if (noiseRecorder != null) {
            try {
                // stop throws when recording never started or captured no data. Ignoring that lets
                // release free the recorder either way.
                noiseRecorder.stop();
            } catch (Exception ignored) {
            }
            try {
                noiseRecorder.release();
            } catch (Exception ignored) {
            }
            // Clearing the field makes a second call skip the recorder block.
            noiseRecorder = null;
        }
        if (noiseValueText != null) noiseValueText.setVisibility(View.GONE);
    }

    private void initView() {
        // Interstitial loading starts before the menu listeners are attached.
        AdManager.loadInterstitial(this);
        // Each of the five menu views gets its own listener carrying an index from 0 to 4, in
        // layout order.
        binding.menuFirst.setOnClickListener(new HomeMenuListener(this, 0));
        binding.menuSecond.setOnClickListener(new HomeMenuListener(this, 1));
        binding.menuThird.setOnClickListener(new HomeMenuListener(this, 2));
        binding.menuFourth.setOnClickListener(new HomeMenuListener(this, 3));
        binding.menuFifth.setOnClickListener(new HomeMenuListener(this, 4));
    }

    /**
     * Looks up a torch camera once, flips the stored state, applies it and reports each outcome
     * with a toast. Any exception during lookup or switching shows the failure toast instead.
     */
    private void toggleFlashlight() {
        try {
            if (flashCameraManager == null) {
                flashCameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
                if (flashCameraManager != null) {
                    String[] ids = flashCameraManager.getCameraIdList();
                    // Uses the first id in the list. An empty list leaves flashCameraId null,
                    // which the next check treats as unsupported.
                    if (ids.length > 0) flashCameraId = ids[0];
                }
            }
            if (flashCameraManager == null || flashCameraId == null) {
                android.widget.Toast.makeText(this, "当前设备不支持", android.widget.Toast.LENGTH_SHORT).show();
                return;
            }
            // The state flips before the call, so the toast text below follows the new value.
            isFlashOn = !isFlashOn;
            flashCameraManager.setTorchMode(flashCameraId, isFlashOn);
            android.widget.Toast.makeText(this, isFlashOn ? "手电筒已开启" : "手电筒已关闭", android.widget.Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            android.widget.Toast.makeText(this, "手电筒调用失败", android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dims only this window. The first call saves the current brightness and sets 0.15; the next
     * call writes the saved value back.
     */
    private void toggleNightLight() {
        android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
        if (!isNightLightOn) {
            originalBrightness = params.screenBrightness;
            // Window brightness runs from 0 to 1, so 0.15 is 15 percent of full.
            params.screenBrightness = 0.15f;
            isNightLightOn = true;
            android.widget.Toast.makeText(this, "夜灯模式已开启（降低屏幕亮度）", android.widget.Toast.LENGTH_SHORT).show();
        } else {
            params.screenBrightness = originalBrightness;
            isNightLightOn = false;
            android.widget.Toast.makeText(this, "夜灯模式已关闭", android.widget.Toast.LENGTH_SHORT).show();
        }
        // Changes to the attributes take effect only once they are set back on the window.
        getWindow().setAttributes(params);
    }

    /**
     * A call while the meter is running stops it. Otherwise it starts recording from the
     * microphone into a cache file and schedules the ticker.
     */
    private void toggleNoiseMeter() {
        if (isNoiseRunning) {
            stopNoiseMeter();
            android.widget.Toast.makeText(this, "噪音检测已停止", android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            noiseRecorder = new MediaRecorder();
            // MediaRecorder requires this order: source, output format, encoder, output file,
            // prepare, start. Calls made out of order throw.
            noiseRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            noiseRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            noiseRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // The recording always goes to the same name in the cache directory, so each run
            // overwrites the previous probe file.
            java.io.File tempFile = new java.io.File(getCacheDir(), "noise_probe.tmp");
            noiseRecorder.setOutputFile(tempFile.getAbsolutePath());
            noiseRecorder.prepare();
            noiseRecorder.start();
            // Set only after start succeeds, so a failure earlier leaves the meter marked as
            // stopped.
            isNoiseRunning = true;
            if (noiseValueText != null) noiseValueText.setVisibility(View.VISIBLE);

            // The first tick runs 500 ms after recording begins.
            noiseTicker = new NoiseMeterTick(15, this);
            noiseHandler.postDelayed(noiseTicker, 500);

            android.widget.Toast.makeText(this, "开始检测环境噪音", android.widget.Toast.LENGTH_SHORT).show();
        } catch (IOException | SecurityException e) {
            android.widget.Toast.makeText(this, "需要麦克风权限", android.widget.Toast.LENGTH_SHORT).show();
            stopNoiseMeter();
        }
    }

    /**
     * Plays a fixed pattern if the device reports a vibrator; otherwise shows an unsupported
     * toast.
     */
    private void testVibration() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            // Alternating off and on durations in ms: start at once, buzz 120, pause 80, buzz 120,
            // pause 80, buzz 200, about 600 ms in all. A repeat index of -1 plays it once.
            long[] pattern = {0, 120, 80, 120, 80, 200};
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
            Toast.makeText(this, "振动测试已触发", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "当前设备不支持振动", Toast.LENGTH_SHORT).show();
        }
    }

    private void lifeFlashlightClick(View v) {
        toggleFlashlight();
    }

    private void lifeVibrationClick(View v) {
        testVibration();
    }

    private void lifeNightLightClick(View v) {
        toggleNightLight();
    }

    /**
     * Static so the public wrapper below can call it without an instance. The view argument is not
     * read.
     */
    private static void lifeTipClick(Context c, View v) {
        int idx = (int) (System.currentTimeMillis() % DAILY_TIPS.length);
        Toast.makeText(c, DAILY_TIPS[idx], Toast.LENGTH_SHORT).show();
    }

    /** Called by HomeContextClickListener (ids 2 and other). */
    public static void onGridTipsClick(Context c, View v) {
        gridTipClick(c, v);
    }

    public static void onLifeTipsClick(Context c, View v) {
        lifeTipClick(c, v);
    }

    /** Read by the noise meter's ticker (NoiseMeterTick). */
    public static MediaRecorder getNoiseRecorder(HomeActivity a) {
        return a.noiseRecorder;
    }

    /**
     * Like the other static getters, this takes the activity explicitly and returns its current
     * field value on each call.
     */
    public static TextView getNoiseValueText(HomeActivity a) {
        return a.noiseValueText;
    }

    /**
     * Returns the running flag, which stopNoiseMeter clears before it removes pending ticks.
     */
    public static boolean isNoiseRunning(HomeActivity a) {
        return a.isNoiseRunning;
    }

    public static Handler getNoiseHandler(HomeActivity a) {
        return a.noiseHandler;
    }

    /**
     * The grid handlers mirror the list handlers one to one, so both layouts drive the same torch
     * and brightness state.
     */
    private void gridFlashlightClick(View v) {
        toggleFlashlight();
    }

    private void gridVibrationClick(View v) {
        testVibration();
    }

    private void gridNightLightClick(View v) {
        toggleNightLight();
    }

    /**
     * Uses the same clock-modulo pick as lifeTipClick. For example, a clock value of 15 ms gives
     * 15 % 7 = 1, the second tip.
     */
    private static void gridTipClick(Context c, View v) {
        int idx = (int) (System.currentTimeMillis() % DAILY_TIPS.length);
        Toast.makeText(c, DAILY_TIPS[idx], Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated and set as content before applyVestPackFeatures searches and
        // edits its view tree. Status bar fitting runs last on the root.
        binding = FragmentIndexBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        applyVestPackFeatures();
        initView();
        StatusBarHelper.fitStatusBar(this, binding.root);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the recorder and ticker so the microphone is released and nothing more is posted
        // to the handler.
        stopNoiseMeter();
        // Switches off a torch this activity left on. Failures are ignored, and the flag is
        // cleared either way.
        if (isFlashOn && flashCameraManager != null && flashCameraId != null) {
            try {
                flashCameraManager.setTorchMode(flashCameraId, false);
            } catch (Exception ignored) {
            }
            isFlashOn = false;
        }
        // Posted to subscribers on the default EventBus each time the activity is destroyed.
        EventBus.getDefault().post(new RemoteRefreshEvent(1));
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("djsdhsjhdjsdh", "onResume");
    }

    /**
     * Opens the brand list for the given remote type. When AdManager.logEnabled is false it starts
     * the activity directly; otherwise it shows a ProgressDialog holding a BrandListOpener for the
     * same type.
     */
    public void showRemoteDialog(int remoteType) {
        if (!AdManager.logEnabled) {
            Intent intent = new Intent(this, RemoteBrandListActivity.class);
            // type and scene_type are fixed at 0 and 1; only remote_type comes from the caller.
            intent.putExtra("type", 0);
            intent.putExtra("remote_type", remoteType);
            intent.putExtra("scene_type", 1);
            startActivity(intent);
        } else {
            ProgressDialog dialog = new ProgressDialog(this, new BrandListOpener(this, remoteType, 6));
            dialog.show();
        }
    }
}
