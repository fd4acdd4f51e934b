/*
 * Binds the switch_holder layout, whose root is itself a ThreeTitlesWithSwitcher. The binding
 * therefore has no child fields, and getRoot returns that widget.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.container.ThreeTitlesWithSwitcher;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class SwitchHolderBinding implements ViewBinding {
    @NonNull
    private final ThreeTitlesWithSwitcher rootView;

    private SwitchHolderBinding(@NonNull ThreeTitlesWithSwitcher threeTitlesWithSwitcher) {
        this.rootView = threeTitlesWithSwitcher;
    }

    @NonNull
    public static SwitchHolderBinding bind(@NonNull View view) {
        if (view != null) {
            return new SwitchHolderBinding((ThreeTitlesWithSwitcher) view);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static SwitchHolderBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SwitchHolderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // With z true the view is added to viewGroup after inflation, which needs a non-null
        // viewGroup.
        View inflate = layoutInflater.inflate(R.layout.switch_holder, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ThreeTitlesWithSwitcher getRoot() {
        return this.rootView;
    }
}
