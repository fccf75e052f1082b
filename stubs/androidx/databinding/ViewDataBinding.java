// Stand-in for androidx.databinding (not served by Maven Central): the base of the generated data
// bindings. It finds the bound views by their tags ("layout/..._N", "binding_N") or ids, builds a
// layout's binding as its generated "Impl" class, and runs pending bindings on the main thread.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding implements ViewBinding {

    private static final Map<View, ViewDataBinding> sBindings = new WeakHashMap<>();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private final View mRoot;
    private boolean mPendingRebind;

    /**
     * This stub ignores the binding component and the local field count, unlike the library, which
     * keeps the component and sizes its field observers by that count.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    @Override
    public View getRoot() {
        return mRoot;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    public void executePendingBindings() {
        mPendingRebind = false;
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** Tells the binding's property listeners of a change; no listener is registered here. */
    public void notifyPropertyChanged(int fieldId) {
    }

    protected void requestRebind() {
        if (!mPendingRebind) {
            mPendingRebind = true;
            sMainHandler.post(this::executePendingBindings);
        }
    }

    /**
     * This stub keeps the view-to-binding link in a weak map and sets no tag on the view, unlike
     * the library, which tags the root view with its binding.
     */
    protected void setRootTag(View view) {
        sBindings.put(view, this);
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        String text = tag instanceof String ? (String) tag : null;
        int index = -1;
        if (text != null && text.startsWith("layout/") && isRoot) {
            index = Integer.parseInt(text.substring(text.lastIndexOf('_') + 1));
        } else if (text != null && text.startsWith("binding_")) {
            index = Integer.parseInt(text.substring("binding_".length()));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index < 0 && isRoot) {
            index = 0;
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    /** Inflates the layout and binds it with the generated binding of the calling binding class. */
    @SuppressWarnings("unchecked")
    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                                  boolean attachToParent, Object bindingComponent) {
        // The binding class is taken from the caller, not from layoutId as the library's mapper
        // does; here layoutId only picks what to inflate.
        Class<?> caller = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass();
        View root = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent && parent != null) {
            root = parent.getChildAt(parent.getChildCount() - 1);
        }
        return (T) create(caller, bindingComponent, root);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        Class<?> caller = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass();
        ViewDataBinding existing = sBindings.get(view);
        return existing != null ? existing : create(caller, bindingComponent, view);
    }

    private static ViewDataBinding create(Class<?> bindingClass, Object bindingComponent, View root) {
        try {
            Class<?> impl = Class.forName(bindingClass.getName() + "Impl", true, bindingClass.getClassLoader());
            return (ViewDataBinding) impl.getConstructor(DataBindingComponent.class, View.class)
                    .newInstance(bindingComponent, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no generated binding for " + bindingClass.getName(), e);
        }
    }

    /** The layouts included in a binding's layout; the project's bindings include none. */
    protected static class IncludedLayouts {
    }
}
