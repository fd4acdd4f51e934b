/*
 * Binds a RelativeLayout row holding an arrow image, a content text, a sub-content text inside a
 * FrameLayout and one more text under the subtitleContentContainer id. inflate creates the
 * hierarchy from the layout and hands it to bind, and bind can also wrap a root built elsewhere.
 * bind checks the five child ids one by one and throws, naming the first missing id. The root
 * itself is exposed twice, as getRoot() and as container.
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
 * A {@link ViewBinding} implementation for {@code R.layout.title_subtitle_content_arrow}.
 */
public final class TitleSubtitleContentArrowBinding implements ViewBinding {
    /**
     * The same object as container; both come from casting the rootView passed to bind.
     */
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final BodyText content;

    /**
     * Not a child lookup: bind assigns rootView itself here, so container and getRoot() are the
     * same object.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final BodyText subContent;

    @NonNull
    public final FrameLayout subContentContainer;

    /**
     * Typed BodyText, so a view under R.id.subtitleContentContainer of any other type makes bind
     * throw ClassCastException.
     */
    @NonNull
    public final BodyText subtitleContentContainer;

    /**
     * Private; only bind creates instances, once all children are resolved.
     */
    private TitleSubtitleContentArrowBinding(@NonNull RelativeLayout root, @NonNull ImageView arrow,
            @NonNull BodyText content, @NonNull RelativeLayout container,
            @NonNull BodyText subContent, @NonNull FrameLayout subContentContainer,
            @NonNull BodyText subtitleContentContainer) {
        this.root = root;
        this.arrow = arrow;
        this.content = content;
        this.container = container;
        this.subContent = subContent;
        this.subContentContainer = subContentContainer;
        this.subtitleContentContainer = subtitleContentContainer;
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
    public static TitleSubtitleContentArrowBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent, so the root is neither attached nor given parent layout params.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new view hierarchy from the specified {@link LayoutInflater} and optionally
     * attaches it to the given {@link ViewGroup}.
     */
    @NonNull
    public static TitleSubtitleContentArrowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached; the next step adds it to the parent and throws
        // NullPointerException if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.title_subtitle_content_arrow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given root into a new {@link TitleSubtitleContentArrowBinding} instance.
     */
    @NonNull
    public static TitleSubtitleContentArrowBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            // Children are resolved in the order arrow, content, subContent, subContentContainer,
            // subtitleContentContainer; the first null stops the block.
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

            // Taken from rootView directly, with no lookup and no break, so id still holds
            // R.id.content until the next line resets it. A root that is not a RelativeLayout
            // throws ClassCastException here, before the remaining children are checked.
            RelativeLayout container = (RelativeLayout) rootView;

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

            id = R.id.subtitleContentContainer;
            BodyText subtitleContentContainer = (BodyText) ViewBindings.findChildViewById(rootView, id);
            if (subtitleContentContainer == null) {
                break missingId;
            }

            return new TitleSubtitleContentArrowBinding((RelativeLayout) rootView, arrow, content,
                    container, subContent, subContentContainer, subtitleContentContainer);
        }
        // Example: if only subContentContainer is absent, id equals R.id.subContentContainer here
        // and the message ends with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
