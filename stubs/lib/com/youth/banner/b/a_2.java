/*
 * Stand-in for the banner image loader base of the com.youth.banner library, which no registry
 * serves: the app's loader draws one banner image into its view.
 */
package com.youth.banner.b;

import android.content.Context;
import android.widget.ImageView;

public abstract class a_2 {
    public abstract void a(Context context, Object path, ImageView imageView);
}
