/*
 * Binds a button bar layout: a LinearLayout root with two CapitalizingButton actions and a
 * divider. The inflate methods create the layout and delegate to bind. bind finds the three
 * children in order (first action, second action, then divider) and throws an exception naming the
 * first missing ID. A returned binding therefore always has both buttons and the divider set, and
 * the root stays private behind getRoot.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;
import ru.mw.styles.widgets.CapitalizingButton;

public final class BottomButtonControllerBinding implements ViewBinding {
    @NonNull
    public final CapitalizingButton buttonBarAction1;
    @NonNull
    public final CapitalizingButton buttonBarAction2;
    /**
     * Typed as a plain View because bind takes the divider without a cast, so a view of any class
     * with this ID is accepted.
     */
    @NonNull
    public final View buttonBarDivider;
    @NonNull
    private final LinearLayout rootLayout;

    private BottomButtonControllerBinding(@NonNull LinearLayout rootLayout, @NonNull CapitalizingButton buttonBarAction1, @NonNull CapitalizingButton buttonBarAction2, @NonNull View buttonBarDivider) {
        this.rootLayout = rootLayout;
        this.buttonBarAction1 = buttonBarAction1;
        this.buttonBarAction2 = buttonBarAction2;
        this.buttonBarDivider = buttonBarDivider;
    }

    @NonNull
    public static BottomButtonControllerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomButtonControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the inflated root rather than the parent. The
        // root is then added by hand when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.bottom_button_controller, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomButtonControllerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.buttonBarAction1;
            // A view with this ID that is not a CapitalizingButton fails here with
            // ClassCastException rather than the missing-view exception.
            CapitalizingButton buttonBarAction1 = (CapitalizingButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonBarAction1 == null) {
                break missingId;
            }

            id = R.id.buttonBarAction2;
            CapitalizingButton buttonBarAction2 = (CapitalizingButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonBarAction2 == null) {
                break missingId;
            }

            id = R.id.buttonBarDivider;
            // No cast here: for the divider, only its presence is checked.
            View buttonBarDivider = ViewBindings.findChildViewById(rootView, id);
            if (buttonBarDivider == null) {
                break missingId;
            }

            return new BottomButtonControllerBinding((LinearLayout) rootView, buttonBarAction1, buttonBarAction2, buttonBarDivider);
        }
        // Reached only through a break, when id holds the first of the three IDs without a view.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
