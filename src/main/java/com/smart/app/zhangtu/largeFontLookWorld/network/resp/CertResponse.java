/*
 * Holds a certificate reply that Gson maps from the JSON keys code, message and data. data carries
 * the certificate text with its MD5 field. @Keep retains the class and field names that Gson reads
 * through reflection.
 */
package com.smart.app.zhangtu.largeFontLookWorld.network.resp;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class CertResponse implements Serializable {

    @SerializedName(value = "code", alternate = {})
    @Expose
    public Integer code;
    @SerializedName(value = "message", alternate = {})
    @Expose
    public String message;
    @SerializedName(value = "data", alternate = {})
    @Expose
    public DataBean data;

    @Keep
    public static class DataBean {
        @SerializedName(value = "cert_md5", alternate = {})
        @Expose
        public String certMd5;
        @SerializedName(value = "cert", alternate = {})
        @Expose
        public String cert;
    }
}
