package com.smart.system.commonlib.network;

/** The server's answer: {"code": 0 on success, "msg": ..., "data": ...}. */
public class JsonResult<T> {

    /**
     * -1 until parsed, so a body without a code counts as failure.
     */
    public int code = -1;
    public String msg;
    private T data;

    public boolean isSuccessful() {
        return code == 0;
    }

    public T getData() {
        return data;
    }
}
