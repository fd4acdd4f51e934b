/*
 * Binds the views of the fragment_tabbed layout: a LinearLayout root with a required ViewPager and
 * a TabLayout that may be absent. The inflate methods inflate the layout and pass the root to
 * bind, which resolves both views once and stores them.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class FragmentTabbedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ViewPager pager;

    /**
     * Null when the layout has no view with the sliding_tabs id. Callers must check it before use.
     */
    @Nullable
    public final TabLayout slidingTabs;

    private FragmentTabbedBinding(@NonNull LinearLayout rootView, @NonNull ViewPager pager,
            @Nullable TabLayout slidingTabs) {
        this.rootView = rootView;
        this.pager = pager;
        this.slidingTabs = slidingTabs;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTabbedBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTabbedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach. The addView below attaches instead, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_tabbed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTabbedBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // pager is the only view whose absence breaks out to the exception. id holds its id at
            // that point, so the message names it.
            id = R.id.pager;
            ViewPager pager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // The tabs are optional in this layout
            id = R.id.sliding_tabs;
            // No null check follows, so a missing TabLayout is stored as null. From here on, no
            // break can reach the exception code.
            TabLayout slidingTabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);

            // The root must be a LinearLayout, or this cast throws a ClassCastException.
            return new FragmentTabbedBinding((LinearLayout) rootView, pager, slidingTabs);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
