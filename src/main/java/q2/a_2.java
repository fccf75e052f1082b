package q2;

/**
 * An API error: code and message. The shared instances in c_2 name the common outcomes.
 */
public class a_2 {
    public final int a;
    public final String b;

    public a_2(int code, String message) {
        this.a = code;
        this.b = message;
    }

    @Override
    public String toString() {
        return a + ":" + b;
    }
}
