/*
 * Declares a final subclass of i_2 that adds no members.
 */
package app.ads;

import com.bytedance.sdk.openadsdk.i_2;

public final class AdSdkAdapter extends i_2 {
}
