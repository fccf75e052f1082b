package s2;

/**
 * The login token handed to a request that needs an identified user.
 */
public class a_2 {
    private final String userId;

    public a_2(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
