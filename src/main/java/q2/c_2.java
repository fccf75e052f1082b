package q2;

/**
 * Common API outcomes: a is success, b a response that could not be parsed, c a network failure.
 */
public class c_2 {
    public static final a_2 a = new a_2(0, "success");
    public static final a_2 b = new a_2(-2, "parse error");
    public static final a_2 c = new a_2(-1, "network error");
}
