package com.teltevan.avatar.ad;

import java.util.List;

/**
 * What AdLoader reports: the loaded ad objects, or why none could be loaded.
 */
public interface AdLoadListener {
    void onAdLoaded(List<Object> ads);

    void onAdError(Object error);
}
