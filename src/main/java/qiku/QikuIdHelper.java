package qiku;

import java.lang.reflect.Method;

/**
 * Reads the OAID on 360/Qiku systems through the system's own id manager class
 * (com.qiku.id.QikuIdmanager), found by reflection; unsupported where that class is absent.
 */
public class QikuIdHelper {

    private Object manager;

    public QikuIdHelper() {
        try {
            // Any failure here (class absent, no usable no-arg constructor, constructor throwing)
            // leaves manager null, which reads as unsupported.
            manager = Class.forName("com.qiku.id.QikuIdmanager").getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            manager = null;
        }
    }

    public boolean isSupported() {
        try {
            return manager != null && (Boolean) call("isSupported");
        } catch (Exception e) {
            return false;
        }
    }

    public String getOaid() throws Exception {
        // Errors of the reflective call reach the caller here, while isSupported turns them into
        // false.
        return manager == null ? null : (String) call("getOAID");
    }

    private Object call(String name) throws Exception {
        Method method = manager.getClass().getDeclaredMethod(name);
        return method.invoke(manager);
    }
}
