package com.teltevan.avatar.model.base;

/**
 * One page of a list: result holds the items of the page asked for; page, pageSize and total
 * (all items) come with it from the server.
 */
public class PageModel<T> {
    private int page;
    private int pageSize;
    private int total;
    private T result;

    public T getResult() {
        return result;
    }
}
