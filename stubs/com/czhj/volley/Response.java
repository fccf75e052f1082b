// Part of the stand-in for ToBid's common library (com.czhj, a Volley fork); see Request.
package com.czhj.volley;

/** A parsed answer, or the error that stood in its way. */
public class Response<T> {
    public final T result;
    public final VolleyError error;

    private Response(T result, VolleyError error) {
        this.result = result;
        this.error = error;
    }

    /** The cache entry is not kept: the fork caches nothing. */
    public static <T> Response<T> success(T result, Object cacheEntry) {
        return new Response<>(result, null);
    }

    public static <T> Response<T> error(VolleyError error) {
        return new Response<>(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }
}
