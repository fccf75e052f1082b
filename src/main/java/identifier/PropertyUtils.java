package identifier;

import java.lang.reflect.Method;

/** Reads a system property through android.os.SystemProperties, which the SDK hides. */
public class PropertyUtils {

    public static String get(String key, String defValue) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, defValue);
        } catch (Exception e) {
            // A missing class or method, a denied call or any other failure yields defValue.
            return defValue;
        }
    }
}
