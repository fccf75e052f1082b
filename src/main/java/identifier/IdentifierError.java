package identifier;

/** The error type of the second family of identifier clients; codes as in {@link IdError}. */
public class IdentifierError extends IdError {
    /**
     * Takes the same codes and messages as IdError.
     */
    public IdentifierError(int code, String message) {
        super(code, message);
    }
}
