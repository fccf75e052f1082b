package identifier;

/** The result of the second family of identifier clients: an {@link IdInfo} set by id. */
public class IdentifierResultImpl extends IdInfo {
    public IdentifierResultImpl(String source) {
        super(source);
    }

    /**
     * The id is stored as the OAID, so getOaid() returns it.
     */
    public void setId(String id) {
        setOaid(id);
    }
}
