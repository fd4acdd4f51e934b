/*
 * Wraps the story_slide_white_button layout: inflate creates the view, and bind requires a
 * WhiteButton with id button under a FrameLayout root. The binding then exposes that button, with
 * rootView and root pointing at the same FrameLayout.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.button.white.WhiteButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class StorySlideWhiteButtonBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull

    public final WhiteButton button;
    @NonNull

    public final FrameLayout root;

    private StorySlideWhiteButtonBinding(@NonNull FrameLayout frameLayout, @NonNull WhiteButton whiteButton, @NonNull FrameLayout frameLayout2) {
        this.rootView = frameLayout;
        this.button = whiteButton;
        this.root = frameLayout2;
    }

    @NonNull
    public static StorySlideWhiteButtonBinding bind(@NonNull View view) {
        WhiteButton whiteButton = (WhiteButton) ViewBindings.findChildViewById(view, R.id.button);
        if (whiteButton != null) {
            FrameLayout frameLayout = (FrameLayout) view;
            return new StorySlideWhiteButtonBinding(frameLayout, whiteButton, frameLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.button)));
    }

    @NonNull
    public static StorySlideWhiteButtonBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static StorySlideWhiteButtonBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent only lends layout parameters during inflation; with z true the view is added
        // to viewGroup by hand, which then must not be null.
        View inflate = layoutInflater.inflate(R.layout.story_slide_white_button, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
