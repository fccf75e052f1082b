package error;

/** Why a request failed: a code and a message. */
public class NetError {
    private final int code;
    private final String message;

    /**
     * code is the HTTP status for HTTP failures, or one of NetErrors' negative values for the
     * others.
     */
    public NetError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "NetError{" + code + ", " + message + '}';
    }
}
