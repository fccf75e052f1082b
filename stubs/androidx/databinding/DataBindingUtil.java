// Stand-in for androidx.databinding (not served by Maven Central): the default component the bindings pass on.
package androidx.databinding;

public class DataBindingUtil {

    private static DataBindingComponent sDefaultComponent;

    /**
     * Always null: this stub has no setDefaultComponent, unlike androidx.
     */
    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }
}
