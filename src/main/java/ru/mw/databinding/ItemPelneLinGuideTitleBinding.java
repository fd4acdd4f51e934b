/*
 * Binds a guide-title item, a FrameLayout root with one HeaderText child exposed as stepsTitle.
 * inflate creates the view from R.layout.item_soft_pos_guide_title, may add it to a parent, and
 * calls bind. bind fails with a NullPointerException naming the id if the child is absent.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.text.HeaderText;

import ru.mw.R;

public final class ItemPelneLinGuideTitleBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final HeaderText stepsTitle;

    private ItemPelneLinGuideTitleBinding(@NonNull FrameLayout rootLayout, @NonNull HeaderText stepsTitle) {
        this.rootLayout = rootLayout;
        this.stepsTitle = stepsTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemPelneLinGuideTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Given a parent, the inflater builds LayoutParams from it but does not attach; attaching is
     * done only through the addView call below.
     */
    @NonNull
    public static ItemPelneLinGuideTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                       boolean attachToRoot) {
        // false here means the view is never added twice, even when attachToRoot is true.
        View view = inflater.inflate(R.layout.item_soft_pos_guide_title, root, false);
        // A true attachToRoot requires a non-null root; otherwise addView throws a
        // NullPointerException.
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemPelneLinGuideTitleBinding bind(@NonNull View rootView) {
        // A single required child, checked directly rather than through the labeled block.
        int id = R.id.stepsTitle;
        // Searches below rootView; a view with this id of another class throws ClassCastException
        // in the cast.
        HeaderText stepsTitle = (HeaderText) ViewBindings.findChildViewById(rootView, id);
        if (stepsTitle == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // A root that is not a FrameLayout throws ClassCastException here, after the child check.
        return new ItemPelneLinGuideTitleBinding((FrameLayout) rootView, stepsTitle);
    }
}
