package com.teltevan.avatar.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Sets the app's text scale. Text already laid out keeps its size; views made afterwards use the
 * new scale.
 */
public class FontScaleHelper {

    @SuppressWarnings("deprecation")
    public static void setFontScale(Activity activity, float scale) {
        for (Resources resources : new Resources[]{activity.getResources(), activity.getApplicationContext().getResources()}) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = scale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
}
