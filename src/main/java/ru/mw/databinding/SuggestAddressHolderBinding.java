/*
 * Binds the suggest_address_holder layout, a LinearLayout root holding two BodyText views. bind
 * looks up the subtitle first and the title second. It keeps them in fields whose names differ
 * from their ids: subtitle comes from suggestSubtitle and title from suggestTitle.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class SuggestAddressHolderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull

    public final BodyText subtitle;
    @NonNull

    public final BodyText title;

    private SuggestAddressHolderBinding(@NonNull LinearLayout linearLayout, @NonNull BodyText bodyText, @NonNull BodyText bodyText2) {
        this.rootView = linearLayout;
        this.subtitle = bodyText;
        this.title = bodyText2;
    }

    @NonNull
    public static SuggestAddressHolderBinding bind(@NonNull View view) {
        // i tracks the last id looked up, so the exception names suggestSubtitle if that lookup
        // fails, and suggestTitle if only the second lookup fails.
        int i = R.id.suggestSubtitle;
        BodyText bodyText = (BodyText) ViewBindings.findChildViewById(view, i);
        if (bodyText != null) {
            i = R.id.suggestTitle;
            BodyText bodyText2 = (BodyText) ViewBindings.findChildViewById(view, i);
            if (bodyText2 != null) {
                // The root is cast, not looked up; a root that is not a LinearLayout throws
                // ClassCastException.
                return new SuggestAddressHolderBinding((LinearLayout) view, bodyText, bodyText2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static SuggestAddressHolderBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SuggestAddressHolderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Never attaches during inflation; when z is true the view is added to viewGroup by hand,
        // so viewGroup must not be null.
        View inflate = layoutInflater.inflate(R.layout.suggest_address_holder, viewGroup, false);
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
