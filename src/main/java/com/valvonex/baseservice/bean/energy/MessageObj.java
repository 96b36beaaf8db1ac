/*
 * Pairs a binder callback's result with the caller's listener, so ControlHelper's main-thread
 * handler can deliver one to the other.
 */
package com.valvonex.baseservice.bean.energy;

public class MessageObj {
    private final Object data;
    private final Object listener;

    public MessageObj(Object data, Object listener) {
        this.data = data;
        this.listener = listener;
    }

    public Object getData() {
        return data;
    }

    public Object getListener() {
        return listener;
    }
}
