/*
 * Builds a conversion-log URL from public fields that callers fill before calling buildUrl.
 * Non-empty device values form a query string, which is appended to baseParams and hashed with MD5
 * into the signature. The query plus signature is XORed with signKey, Base64-encoded and placed in
 * the final URL with the app, customer and key-action fields. Intermediate results stay in fields.
 */
package app.tracking;

import android.util.Base64;

import app.ads.AdConfig;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public final class TrackingUrlBuilder {

    public String baseParams;
    public String oaid;
    public long convTime;
    public String convType;
    public String clientIp;
    public String userAgent;
    public String customerId;
    public String appId;
    public String queryString;
    public String signedQuery;
    public String keyActionTarget;
    public String keyActionThreshold;
    public String keyActionReach;
    public String signKey;
    public String signature;
    public String tracking_encoded_info;

    public final void buildUrl() {
        try {
            List<String> queryParams = new ArrayList<String>();
            // A parameter is added only when AdConfig.notEmpty accepts its value. Each value is URL-encoded
            // once here.
            if (AdConfig.notEmpty(oaid)) {
                queryParams.add("oaid=" + URLEncoder.encode(oaid, "UTF-8"));
            }
            if (convTime > 0) {
                queryParams.add("conv_time=" + URLEncoder.encode(String.valueOf(convTime), "UTF-8"));
            }
            if (AdConfig.notEmpty(clientIp)) {
                queryParams.add("client_ip=" + URLEncoder.encode(clientIp, "UTF-8"));
            }
            if (AdConfig.notEmpty(userAgent)) {
                queryParams.add("ua=" + URLEncoder.encode(userAgent, "UTF-8"));
            }
            try {
                queryString = String.join("&", queryParams);
                // The joined query is encoded a second time, so its = and & become %3D and %26
                // before hashing. A null baseParams appears as the text null.
                signedQuery = baseParams + "&" + URLEncoder.encode(queryString, "UTF-8");

                // MD5 of the signed query, as 32 lowercase hex digits
                String md5 = "";
                try {
                    MessageDigest digest = MessageDigest.getInstance("MD5");
                    byte[] hash = digest.digest(signedQuery.getBytes("UTF-8"));
                    // Signum 1 reads the hash as positive, and the 032 width pads leading zeros,
                    // so a digest starting with byte 0x0f still gives 32 digits.
                    BigInteger number = new BigInteger(1, hash);
                    md5 = String.format("%1$032x", number);
                } catch (Exception exMd5Calc) {
                }

                signature = md5;
            } catch (Exception e) {
            }
            // Concatenation keeps content non-null even if signature is null. It uses the singly
            // encoded queryString, not signedQuery.
            String content = queryString + "&sign=" + signature;
            String key = signKey;
            String encoded;
            try {
                // A blank key yields no info value, and the check also keeps the modulo below from
                // dividing by zero.
                if (content == null || content.trim().isEmpty() || key == null || key.trim().isEmpty()) {
                    encoded = null;
                } else {
                    // XOR each char with the repeating key, then Base64 without line breaks
                    char[] contentChars = content.toCharArray();
                    char[] keyChars = key.toCharArray();
                    byte[] outputBytes = new byte[contentChars.length];
                    for (int i = 0; i < contentChars.length; i++) {
                        // Example: 'a' (0x61) XOR 'b' (0x62) gives 0x03. With a two-char key,
                        // chars 0 to 4 use key indices 0,1,0,1,0, and only the low byte is kept.
                        char value = (char) (contentChars[i] ^ keyChars[i % keyChars.length]);
                        outputBytes[i] = (byte) (value & 0xFF);
                    }
                    encoded = new String(Base64.encode(outputBytes, Base64.NO_WRAP), StandardCharsets.UTF_8);
                }
            } catch (Exception e) {
                encoded = null;
            }
            // A null convType or key-action field makes URLEncoder.encode throw
            // NullPointerException, which escapes uncaught and leaves trackingUrl unchanged.
            tracking_encoded_info = encoded;
            // String.valueOf turns a null appId, customerId or encoded info into the text "null". convType is
            // sent twice, as conv_type and as key_action_type.
            trackingUrl = "https://trail.e.mi.com/global/log?" + "appId=" + URLEncoder.encode(String.valueOf(appId), "UTF-8") + "&info=" + URLEncoder.encode(String.valueOf(tracking_encoded_info), "UTF-8") + "&conv_type=" + URLEncoder.encode(convType, "UTF-8") + "&customer_id=" + URLEncoder.encode(String.valueOf(customerId), "UTF-8") + "&key_action_type=" + URLEncoder.encode(convType, "UTF-8") + "&key_action_threshold=" + URLEncoder.encode(keyActionThreshold, "UTF-8") + "&key_action_target=" + URLEncoder.encode(keyActionTarget, "UTF-8") + "&key_action_reach=" + URLEncoder.encode(keyActionReach, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // The exception escapes unwrapped, though buildUrl declares no checked exception.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception object is thrown as-is.
        throw (T) thrown;
    }

    /**
     * Set only as the last step of buildUrl, so it keeps its earlier value, null at first, if that
     * call throws.
     */
    public String trackingUrl;

}
