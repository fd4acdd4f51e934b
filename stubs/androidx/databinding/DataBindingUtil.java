// Stand-in for androidx.databinding.DataBindingUtil (databinding-runtime, not served by the
// registry). The real one asks the mapper that the build tool generates for the app; here the
// binding class of a layout is found by the names that tool gives it: layout foo_bar in folder
// layout-land binds through <package>.databinding.FooBarBindingLandImpl (or FooBarBindingImpl, or
// the static bind(View, DataBindingComponent) of FooBarBinding), the folder read from the
// "layout.../foo_bar_0" tag on the layout's root.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class DataBindingUtil {
    /** Packages that hold binding classes, tried in this order. */
    private static final String[] PACKAGES = {
            "ru.mw.databinding",
            "ru.mw.downgradeidentification.databinding",
            "ru.mw.base_android.databinding",
            "ru.mw.credit.databinding",
            "ru.mw.sbp.databinding",
            "ru.mw.user.rating.databinding",
            "ru.mw.landaza.databinding",
            "ru.mw.online.catalog.databinding",
            "ru.mw.fortune.wheel.databinding",
            "im.threads.databinding",
            "com.valrilix.qchat.android.ui.databinding",
    };

    private static DataBindingComponent sDefaultComponent = null;

    private DataBindingUtil() {
    }

    public static void setDefaultComponent(DataBindingComponent bindingComponent) {
        sDefaultComponent = bindingComponent;
    }

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, DataBindingComponent bindingComponent) {
        final boolean useChildren = parent != null && attachToParent;
        final int startChildren = useChildren ? parent.getChildCount() : 0;
        final View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            // Only the last added view is bound here, so a merge layout that adds several views
            // gets bound through one of them. The real DataBindingUtil binds all the added views
            // together as an array when more than one was added.
            return bind(bindingComponent, parent.getChildAt(Math.max(startChildren, parent.getChildCount() - 1)),
                    layoutId);
        }
        return bind(bindingComponent, view, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        return setContentView(activity, layoutId, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId,
            DataBindingComponent bindingComponent) {
        activity.setContentView(layoutId);
        ViewGroup contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Only the content view's last child is bound here, while the real utility binds all of
        // its children as an array when there are several.
        return bind(bindingComponent, contentView.getChildAt(contentView.getChildCount() - 1), layoutId);
    }

    public static <T extends ViewDataBinding> T bind(View root) {
        return bind(root, sDefaultComponent);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root, DataBindingComponent bindingComponent) {
        T binding = getBinding(root);
        if (binding != null) {
            return binding;
        }
        Object tagObj = root.getTag();
        if (!(tagObj instanceof String)) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        String tag = (String) tagObj;
        String name = tag.substring(tag.indexOf('/') + 1, tag.lastIndexOf('_'));
        // The layout id comes from the resource name in the tag, where the real utility asks its
        // generated mapper for the id of the tag.
        int layoutId = root.getResources().getIdentifier(name, "layout", root.getContext().getPackageName());
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
        }
        return bind(bindingComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return (T) ViewDataBinding.getBinding(view);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        String name = root.getResources().getResourceEntryName(layoutId);
        String folder = "layout";
        Object tag = root.getTag();
        if (tag instanceof String && ((String) tag).startsWith("layout")) {
            String t = (String) tag;
            folder = t.substring(0, t.indexOf('/'));
        }
        String base = camel(name, '_') + "Binding";
        String variant = folder.equals("layout") ? "" : camel(folder.substring("layout-".length()), '-');
        for (String pkg : PACKAGES) {
            String cls = pkg + "." + base;
            try {
                Class<?> impl = Class.forName(cls + variant + "Impl");
                Constructor<?> c = impl.getConstructor(DataBindingComponent.class, View.class);
                return (T) c.newInstance(bindingComponent, root);
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                // try the next form
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
            }
            try {
                Class<?> b = Class.forName(cls);
                if (java.lang.reflect.Modifier.isAbstract(b.getModifiers())) {
                    continue;
                }
                for (Method m : b.getMethods()) {
                    Class<?>[] p = m.getParameterTypes();
                    if (m.getName().equals("bind") && p.length == 2 && p[0] == View.class
                            && ViewDataBinding.class.isAssignableFrom(m.getReturnType())) {
                        return (T) m.invoke(null, root, bindingComponent);
                    }
                }
            } catch (ClassNotFoundException e) {
                // next package
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
            }
        }
        // This stub throws when it finds no binding class, where the real utility gets null from
        // its mapper and returns it.
        throw new IllegalArgumentException("No binding class for layout " + name);
    }

    private static String camel(String s, char sep) {
        StringBuilder b = new StringBuilder();
        for (String part : s.split(String.valueOf(sep))) {
            if (part.isEmpty()) {
                continue;
            }
            b.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return b.toString();
    }
}
