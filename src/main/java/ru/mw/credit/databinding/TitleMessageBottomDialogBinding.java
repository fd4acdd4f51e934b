/*
 * Binds a bottom-dialog layout whose root is a CoordinatorLayout, holding a RecyclerView and a
 * HeaderText, to typed fields. Either inflate overload inflates
 * R.layout.title_message_bottom_dialog and passes the root to bind. bind resolves both children by
 * id before the private constructor stores them. Callers then fill the RecyclerView and title
 * through the fields and attach getRoot wherever the dialog content goes.
 */
package ru.mw.credit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import credit.R;

public final class TitleMessageBottomDialogBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final RecyclerView titleMessageRecycler;
    @NonNull
    public final HeaderText titleMessageSreenTitle;

    private TitleMessageBottomDialogBinding(@NonNull CoordinatorLayout coordinatorLayout, @NonNull RecyclerView recyclerView, @NonNull HeaderText headerText) {
        this.rootView = coordinatorLayout;
        this.titleMessageRecycler = recyclerView;
        this.titleMessageSreenTitle = headerText;
    }

    /**
     * Looks up the RecyclerView first, then the HeaderText. id always holds the id of the lookup
     * that just failed, so the exception message names that missing view. The view passed in must
     * itself be a CoordinatorLayout, or the cast throws ClassCastException.
     */
    @NonNull
    public static TitleMessageBottomDialogBinding bind(@NonNull View view) {
        int id = R.id.title_message_recycler;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
            id = R.id.title_message_sreen_title;
            HeaderText headerText = (HeaderText) ViewBindings.findChildViewById(view, id);
            if (headerText != null) {
                return new TitleMessageBottomDialogBinding((CoordinatorLayout) view, recyclerView, headerText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Shorthand for inflating with no parent and no attaching, leaving the caller to place the
     * root.
     */
    @NonNull
    public static TitleMessageBottomDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static TitleMessageBottomDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating against viewGroup but with attach set to false lets layout params come from
        // the parent while bind still receives the inflated root itself. The manual addView then
        // requires viewGroup to be non-null whenever attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.title_message_bottom_dialog, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }
}
