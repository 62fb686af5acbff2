package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the ad SDK's entry point: init does nothing and no ads are shown.
 */
public class TTAdSdk {
    public static void init(Context context, TTAdConfig adConfig) {
    }
}
