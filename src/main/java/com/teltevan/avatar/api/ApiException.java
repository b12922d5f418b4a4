package com.teltevan.avatar.api;

/**
 * A failed answer of the server; the message is the server's own.
 */
public class ApiException extends RuntimeException {
    public ApiException(String message) {
        super(message);
    }
}
