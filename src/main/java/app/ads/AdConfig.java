/*
 * Turns the start-up JSON into one Config with public fields, its ad ids in a nested
 * AdConfigResParams, and logs ad impressions and clicks. parse reads every scalar with the strict
 * getters, so the first absent or mistyped key ends the parse with JSONException and no
 * half-filled Config is returned. Only the two string lists are read leniently, through strings.
 * The Config keeps the whole input text, and toString returns it, so printing a Config prints the
 * JSON exactly as the server sent it. The report methods only pass their arguments to a debug line
 * under the AdReport tag.
 */
package app.ads;

import com.cysania.android.ktslwnykq.util.LogX;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The start-up config parser and the ad impression and click reports, plus a not-empty test.
 */
public final class AdConfig {
    private AdConfig() {
    }

    /** The config the server sends (SplashCallbacks applies it). */
    public static final class Config {
        public boolean adSwitch, versionSwitchEnabled, versionAdSwitch, enabled, onlyShowOnce, pendingFlag,
                loopPaused, extraFlagJ, extraFlagK, isDebug;
        public int switchVersionCode, splashShowLimit, interstitialShowLimit, extraCountL, pageIntervalMode,
                extraModeS, extraModeO, adOption, adPolicy, adStrategy, reported;
        public long loopIntervalMs, pageIntervalMs;
        public double sampleRatio, ecpmThreshold, adRule;
        public String adConfigPrimary, adConfigSecondary, reliappkey;
        /** target cities, absent when the server sends none */
        public List<String> citys, inspackagenames;
        public AdConfigResParams adConfigResParams;
        /**
         * Set only by parse. A Config built with new Config() elsewhere has null here, so its
         * toString returns null.
         */
        private String source;

        @Override
        public String toString() {
            return source;
        }
    }

    /** The ad ids of the config (its "adConfigResParams"). */
    public static final class AdConfigResParams {
        public String appId, appName, splashCodeId, rewardCodeId, feedCodeId, nativeCodeId, drawCodeId,
                fullScreenCodeId;
        /**
         * These three are read with getBoolean in parse, so the server must send them as JSON
         * booleans, not as id strings.
         */
        public boolean interstitialCodeId, bannerCodeId, expressCodeId;
    }

    /** Parses the config; a missing or mistyped field throws JSONException (the lists may be absent). */
    public static Config parse(JSONObject json) throws JSONException {
        Config c = new Config();
        // The text is stored before any field is read, so toString reproduces the input whatever
        // its key order.
        c.source = json.toString();
        c.adSwitch = json.getBoolean("adSwitch");
        c.versionSwitchEnabled = json.getBoolean("versionSwitchEnabled");
        // org.json's getInt also accepts a numeric string and truncates a fractional number, so
        // "7" gives 7 and 3.9 gives 3.
        c.switchVersionCode = json.getInt("switchVersionCode");
        c.versionAdSwitch = json.getBoolean("versionAdSwitch");
        c.enabled = json.getBoolean("enabled");
        c.extraModeS = json.getInt("extraModeS");
        c.adConfigPrimary = json.getString("adConfigPrimary");
        c.adConfigSecondary = json.getString("adConfigSecondary");
        c.onlyShowOnce = json.getBoolean("onlyShowOnce");
        c.pendingFlag = json.getBoolean("pendingFlag");
        c.loopIntervalMs = json.getLong("loopIntervalMs");
        c.loopPaused = json.getBoolean("loopPaused");
        c.extraFlagJ = json.getBoolean("extraFlagJ");
        c.extraFlagK = json.getBoolean("extraFlagK");
        c.extraCountL = json.getInt("extraCountL");
        c.splashShowLimit = json.getInt("splashShowLimit");
        c.interstitialShowLimit = json.getInt("interstitialShowLimit");
        c.extraModeO = json.getInt("extraModeO");
        c.pageIntervalMode = json.getInt("pageIntervalMode");
        c.pageIntervalMs = json.getLong("pageIntervalMs");
        c.sampleRatio = json.getDouble("sampleRatio");
        // optJSONArray gives null for a missing key or a non-array value, and strings keeps that
        // null. Readers must therefore test citys and inspackagenames for null, not only for
        // emptiness.
        c.citys = strings(json.optJSONArray("citys"));
        c.inspackagenames = strings(json.optJSONArray("inspackagenames"));
        c.reported = json.getInt("reported");
        c.ecpmThreshold = json.getDouble("ecpmThreshold");
        // A missing or non-object adConfigResParams throws here, after the fields above are read,
        // so the whole parse still fails.
        JSONObject ids = json.getJSONObject("adConfigResParams");
        AdConfigResParams p = new AdConfigResParams();
        p.appId = ids.getString("appId");
        p.appName = ids.getString("appName");
        p.splashCodeId = ids.getString("splashCodeId");
        p.rewardCodeId = ids.getString("rewardCodeId");
        p.feedCodeId = ids.getString("feedCodeId");
        p.nativeCodeId = ids.getString("nativeCodeId");
        p.drawCodeId = ids.getString("drawCodeId");
        p.interstitialCodeId = ids.getBoolean("interstitialCodeId");
        p.bannerCodeId = ids.getBoolean("bannerCodeId");
        p.fullScreenCodeId = ids.getString("fullScreenCodeId");
        p.expressCodeId = ids.getBoolean("expressCodeId");
        c.adConfigResParams = p;
        c.adOption = json.getInt("adOption");
        c.adPolicy = json.getInt("adPolicy");
        c.adStrategy = json.getInt("adStrategy");
        c.adRule = json.getDouble("adRule");
        c.reliappkey = json.getString("reliappkey");
        c.isDebug = json.getBoolean("isDebug");
        return c;
    }

    private static List<String> strings(JSONArray array) throws JSONException {
        // Null in, null out, which keeps an absent list apart from an empty one: [] gives an empty
        // list.
        if (array == null) return null;
        List<String> list = new ArrayList<>();
        // getString turns numbers and booleans into their text, so [1, true] becomes "1" and
        // "true".
        for (int i = 0; i < array.length(); i++) list.add(array.getString(i));
        return list;
    }

    /** Impression report: type 1 reward, 2 splash, 3 interstitial; count = impressions so far. */
    public static void reportShow(int type, String sdkName, String slotId, BigDecimal ecpm, int count) {
        // BigDecimal's toString keeps its scale, so an eCPM built as 12.50 logs as 12.50. A null
        // slot or eCPM logs as "null".
        LogX.d("AdReport", "show type=" + type + " sdk=" + sdkName + " slot=" + slotId + " ecpm=" + ecpm + " count=" + count);
    }

    /** Click report of an ad of the given type. */
    public static void reportClick(int type, BigDecimal amount) {
        LogX.d("AdReport", "click type=" + type + " amount=" + amount);
    }

    public static boolean notEmpty(String s) {
        // Both null and "" count as empty; a string of only spaces does not.
        return s != null && !s.isEmpty();
    }
}
