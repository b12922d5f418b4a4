package com.teltevan.avatar.ui.base;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of every presenter: the context it works in and the map its requests are built in.
 */
public class BasePresenter {
    protected Context context;
    protected Map<String, Object> params = new HashMap<>();

    public BasePresenter(Context context) {
        this.context = context;
    }
}
