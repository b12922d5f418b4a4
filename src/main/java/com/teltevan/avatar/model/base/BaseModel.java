package com.teltevan.avatar.model.base;

/**
 * The envelope of every API answer: code 0 means success and data holds the result; any other
 * code is a failure whose reason is in message.
 */
public class BaseModel<T> {
    public static final int CODE_SUCCESS = 0;

    private int code;
    private String message;
    private T data;

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
