/*
 * Exposes the arrow, content text and sub-content views of a RelativeLayout row, plus the root
 * itself under the name container. inflate produces the hierarchy and passes it to bind, while
 * bind alone wraps an existing view. bind resolves arrow, content, subContent and
 * subContentContainer in that order, stops at the first absent id and throws an exception that
 * names it, so a returned binding has no null fields.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

/**
 * A {@link ViewBinding} implementation for {@code R.layout.title_with_subtitle_and_arrow}.
 */
public final class TitleWithSubtitleAndArrowBinding implements ViewBinding {
    /**
     * Also stored in container; both point at the rootView handed to bind.
     */
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final BodyText content;

    /**
     * Filled with rootView itself rather than a child, so it always equals getRoot().
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final BodyText subContent;

    /**
     * Must be a FrameLayout; another view type under R.id.subContentContainer makes bind throw
     * ClassCastException.
     */
    @NonNull
    public final FrameLayout subContentContainer;

    /**
     * Reached only from bind, after each lookup has returned a view.
     */
    private TitleWithSubtitleAndArrowBinding(@NonNull RelativeLayout root,
            @NonNull ImageView arrow, @NonNull BodyText content, @NonNull RelativeLayout container,
            @NonNull BodyText subContent, @NonNull FrameLayout subContentContainer) {
        this.root = root;
        this.arrow = arrow;
        this.content = content;
        this.container = container;
        this.subContent = subContent;
        this.subContentContainer = subContentContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Inflates a new view hierarchy from the specified {@link LayoutInflater}.
     */
    @NonNull
    public static TitleWithSubtitleAndArrowBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, leaving the root detached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new view hierarchy from the specified {@link LayoutInflater} and optionally
     * attaches it to the given {@link ViewGroup}.
     */
    @NonNull
    public static TitleWithSubtitleAndArrowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view; when attachToParent is true, the next step adds
        // it, and a null parent then throws NullPointerException.
        View root = inflater.inflate(R.layout.title_with_subtitle_and_arrow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given root into a new {@link TitleWithSubtitleAndArrowBinding} instance.
     */
    @NonNull
    public static TitleWithSubtitleAndArrowBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.arrow;
            ImageView arrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.content;
            BodyText content = (BodyText) ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // The cast happens partway through the lookups, so a root that is not a RelativeLayout
            // fails here with ClassCastException even if later children exist. id keeps
            // R.id.content until the next assignment, which comes before any further break.
            RelativeLayout container = (RelativeLayout) rootView;

            // If this lookup returns null, id is R.id.subContent at the break, and that name ends
            // up in the exception message.
            id = R.id.subContent;
            BodyText subContent = (BodyText) ViewBindings.findChildViewById(rootView, id);
            if (subContent == null) {
                break missingId;
            }

            id = R.id.subContentContainer;
            FrameLayout subContentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (subContentContainer == null) {
                break missingId;
            }

            return new TitleWithSubtitleAndArrowBinding((RelativeLayout) rootView, arrow, content,
                    container, subContent, subContentContainer);
        }
        // Resolves the failing id to its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
