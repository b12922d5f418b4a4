package com.teltevan.avatar.ad;

import android.content.Context;

import java.util.ArrayList;

/**
 * Stand-in for the ad service, which can't be had: it loads no ads and reports an empty list at
 * once, so the lists that place ads between their rows place none.
 */
public class AdLoader {

    /**
     * count ads of the given height (dp) for the app and ad position ids.
     */
    public static void loadAds(Context context, String appId, String positionId, int count, int height, AdLoadListener listener) {
        listener.onAdLoaded(new ArrayList<Object>());
    }
}
