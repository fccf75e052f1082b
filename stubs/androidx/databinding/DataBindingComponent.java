// Stand-in for androidx.databinding (not served by Maven Central): the holder of binding adapters.
package androidx.databinding;

public interface DataBindingComponent {
}
