package i3;

/**
 * Options of one API request; g(true) asks for a signed query.
 */
public class g_2 {
    private boolean signatureEnabled;

    public static g_2 e() {
        return new g_2();
    }

    public g_2 g(boolean signatureEnabled) {
        this.signatureEnabled = signatureEnabled;
        return this;
    }

    public boolean isSignatureEnabled() {
        return signatureEnabled;
    }
}
