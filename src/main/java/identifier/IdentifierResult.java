package identifier;

/** The result type of the second family of identifier clients; the same as {@link IdResult}. */
public interface IdentifierResult extends IdResult {
}
