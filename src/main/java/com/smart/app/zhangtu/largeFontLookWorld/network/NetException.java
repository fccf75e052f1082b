/*
 * Checked exception for network failures, carrying one of five numeric error codes and an optional
 * message.
 */
package com.smart.app.zhangtu.largeFontLookWorld.network;

/**
 * 网路请求异常
 */
public class NetException extends Exception {
    public static final int CODE_ERROR = 1;           //一般性错误.
    public static final int CODE_TIMEOUT = 2;         //请求超时
    public static final int CODE_IO_ERR = 3;          //通信失败
    public static final int CODE_BAD_RESPONSE = 4;    //返回数据不正常
    public static final int CODE_JSON_ERROR = 5;      //Json解析出错

    private int errorCode;
    private String msg;


    public NetException(int errorCode) {
        this(errorCode, null);
    }

    /**
     * msg is kept in its own field and not passed to Exception, so getMessage returns null and the
     * text appears only through toString.
     */
    public NetException(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }


    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "NetException{" +
                "errorCode=" + errorCode +
                ", msg='" + msg + '\'' +
                '}';
    }
}
