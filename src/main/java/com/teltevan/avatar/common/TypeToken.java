package com.teltevan.avatar.common;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads and writes JSON for the type given as T. Create it as an anonymous subclass, for example
 * new TypeToken&lt;List&lt;AvatarType&gt;&gt;() {}, so that T is kept at runtime.
 */
public abstract class TypeToken<T> {
    private static final Gson GSON = new Gson();
    private final Type type;

    protected TypeToken() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public T fromJson(String json) {
        return GSON.fromJson(json, type);
    }

    public String toJson(T value) {
        return GSON.toJson(value, type);
    }
}
