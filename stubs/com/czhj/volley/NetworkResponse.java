// Part of the stand-in for ToBid's common library (com.czhj, a Volley fork); see Request.
package com.czhj.volley;

public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;

    public NetworkResponse(int statusCode, byte[] data) {
        this.statusCode = statusCode;
        this.data = data;
    }
}
