package identifier;

/** An identifier client's result: the OAID, or the error that kept it. */
public interface IdResult {
    String getSource();

    String getOaid();

    /**
     * Null unless the client set an error.
     */
    IdError getError();
}
