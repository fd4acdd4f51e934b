/*
 * Binds the tab_title layout, whose only view is its BodyText root; bind checks for null and
 * casts, and getRoot returns that BodyText.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class TabTitleBinding implements ViewBinding {
    @NonNull
    private final BodyText rootView;

    private TabTitleBinding(@NonNull BodyText bodyText) {
        this.rootView = bodyText;
    }

    @NonNull
    public static TabTitleBinding bind(@NonNull View view) {
        if (view != null) {
            return new TabTitleBinding((BodyText) view);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static TabTitleBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static TabTitleBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated detached and, when z is true, added to viewGroup, which then must not be null.
        View inflate = layoutInflater.inflate(R.layout.tab_title, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public BodyText getRoot() {
        return this.rootView;
    }
}
