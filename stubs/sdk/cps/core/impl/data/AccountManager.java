// Stand-in for the maker's CPS SDK, which can't be had: the CPS account; the stand-in has no WeChat login, so nobody is signed in.
package sdk.cps.core.impl.data;

import com.smart.system.commonlib.FnRunnable;
import com.smart.system.cps.SmartCPS;

public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();
    private boolean wxLogin;

    public static AccountManager getInstance() { return INSTANCE; }

    public static AccountManager getLoader() { return INSTANCE; }

    /** Reads the stored sign-in state. */
    public void load() {
        wxLogin = CpsPreferences.getInt("wx_login", 0) == 1;
    }

    public void refreshUser(FnRunnable<Boolean> callback) {
        if (callback != null) {
            callback.call(SmartCPS.getInstance().getSmartCPSLogin() != null);
        }
    }

    public boolean isWxLogin() { return wxLogin; }

    public void logout(FnRunnable<Boolean> result) {
        wxLogin = false;
        CpsPreferences.putInt("wx_login", 0);
        if (result != null) result.call(true);
    }

    public void logoff(FnRunnable<Boolean> result) {
        logout(result);
    }
}
