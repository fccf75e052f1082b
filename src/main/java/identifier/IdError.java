package identifier;

/**
 * Why no identifier came: -1 unsupported or empty, 21600001 no service interface, 21600002 an
 * exception, 21600003 ad tracking limited, 21601001 provider missing or no answer in time.
 */
public class IdError {
    private final int code;
    private final String message;

    /**
     * code is one of the values listed above; message is free text.
     */
    public IdError(int code, String message) {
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
        // For example, code 21601001 with "bind failed" prints as 21601001:bind failed.
        return code + ":" + message;
    }
}
