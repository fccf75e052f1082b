package identifier;

/** The callback of the second family of identifier clients. */
public interface IdentifierCallback {
    /**
     * Gets the one result of a bind made through ServiceBinder.
     */
    void onResult(IdentifierResult result);
}
