package identifier;

/** Receives an identifier client's one result. */
public interface IdCallback {
    /**
     * ServiceConnector calls this once per bind.
     */
    void onResult(IdResult result);
}
