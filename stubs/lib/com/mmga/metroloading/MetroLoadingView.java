/*
 * Stand-in for the loading animation view of the com.mmga.metroloading library, which no registry
 * serves: a spinning progress indicator that a() shows and b() hides.
 */
package com.mmga.metroloading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class MetroLoadingView extends ProgressBar {

    public MetroLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a() {
        setVisibility(VISIBLE);
    }

    public void b() {
        setVisibility(GONE);
    }
}
