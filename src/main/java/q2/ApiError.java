package q2;

/** An API error under the name the video card uses. */
public class ApiError extends a_2 {

    public ApiError(int code, String message) {
        super(code, message);
    }
}
