package error;

/** The request failures the info stream tells apart. */
public class NetErrors {
    /**
     * The negative codes stay apart from HTTP statuses, which are positive.
     */
    public static final NetError NULL_RESPONSE = new NetError(-1, "null response");
    public static final NetError NULL_DATA = new NetError(-2, "null data");

    /** A failure the server or the connection described. */
    public static NetError from(String message) {
        // Every such failure shares code -3; only the message tells them apart.
        return new NetError(-3, message);
    }

    public static NetError fromHttpCode(int httpCode) {
        return new NetError(httpCode, "http " + httpCode);
    }
}
