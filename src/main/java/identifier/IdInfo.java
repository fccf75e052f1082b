/*
 * Holds one identifier lookup's outcome: a source name fixed at construction, plus an OAID or an
 * error set later by whoever ran the lookup. Both stay null until set, and toString prints all
 * three.
 */
package identifier;

public class IdInfo implements IdentifierResult {
    private final String source;
    private String oaid;
    private IdError error;

    public IdInfo(String source) {
        this.source = source;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    @Override
    public IdError getError() {
        return error;
    }

    public void setError(IdError error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return "IdInfo{source='" + source + "', oaid='" + oaid + "', error=" + error + '}';
    }
}
