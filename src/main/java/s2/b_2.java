package s2;

import q2.a_2;

/**
 * The outcome of one API call: the parsed body (a) and the error (b, c_2.a on success).
 */
public class b_2<T> {
    private final T body;
    private final a_2 error;

    public b_2(T body, a_2 error) {
        this.body = body;
        this.error = error;
    }

    public T a() {
        return body;
    }

    public a_2 b() {
        return error;
    }
}
