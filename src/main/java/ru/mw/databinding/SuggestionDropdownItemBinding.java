/*
 * Binds the suggestion_dropdown_item layout, where the text view carries the platform id
 * android.R.id.text1 rather than an app id, under a LinearLayout root. inflate creates the view
 * and bind checks it.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class SuggestionDropdownItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull

    public final TextView text;

    private SuggestionDropdownItemBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.text = textView;
    }

    @NonNull
    public static SuggestionDropdownItemBinding bind(@NonNull View view) {
        // i and the lookup use the same platform id. i only feeds the error message, which then
        // names a resource from the android package.
        int i = android.R.id.text1;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, android.R.id.text1);
        if (textView != null) {
            // The root is cast to LinearLayout, and a TextView subclass with that id also passes
            // the cast.
            return new SuggestionDropdownItemBinding((LinearLayout) view, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static SuggestionDropdownItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SuggestionDropdownItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated detached; z true adds it to viewGroup, which then must be non-null.
        View inflate = layoutInflater.inflate(R.layout.suggestion_dropdown_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
