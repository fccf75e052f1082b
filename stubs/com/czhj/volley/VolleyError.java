// Part of the stand-in for ToBid's common library (com.czhj, a Volley fork); see Request.
package com.czhj.volley;

public class VolleyError extends Exception {
    public final NetworkResponse networkResponse;

    public VolleyError(String message, NetworkResponse networkResponse) {
        super(message);
        this.networkResponse = networkResponse;
    }
}
