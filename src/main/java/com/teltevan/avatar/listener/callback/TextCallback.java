package com.teltevan.avatar.listener.callback;

/**
 * Hands back a text the user edited.
 */
public interface TextCallback {
    void onResult(String newText);
}
