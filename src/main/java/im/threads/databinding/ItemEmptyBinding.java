/*
 * Wraps the root of the item_empty layout, which has no child views to bind, and exposes it
 * through getRoot. It uses the same inflate-then-bind path, attaching by hand when asked.
 */
package im.threads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.threads.R;

public final class ItemEmptyBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    private ItemEmptyBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEmptyBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEmptyBinding bind(@NonNull View rootView) {
        // The only check bind makes is for a null root, reported with the message rootView. The
        // FrameLayout cast below throws a ClassCastException for any other root type.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ItemEmptyBinding((FrameLayout) rootView);
    }
}
