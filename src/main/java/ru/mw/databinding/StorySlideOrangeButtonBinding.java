/*
 * Wraps the story_slide_orange_button layout: inflate builds the view, and bind checks that the
 * root FrameLayout holds a BrandButton with id button. The returned binding's rootView and root
 * fields are the same FrameLayout.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class StorySlideOrangeButtonBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull

    public final BrandButton button;
    @NonNull

    public final FrameLayout root;

    private StorySlideOrangeButtonBinding(@NonNull FrameLayout frameLayout, @NonNull BrandButton brandButton, @NonNull FrameLayout frameLayout2) {
        this.rootView = frameLayout;
        this.button = brandButton;
        this.root = frameLayout2;
    }

    @NonNull
    public static StorySlideOrangeButtonBinding bind(@NonNull View view) {
        BrandButton brandButton = (BrandButton) ViewBindings.findChildViewById(view, R.id.button);
        if (brandButton != null) {
            FrameLayout frameLayout = (FrameLayout) view;
            return new StorySlideOrangeButtonBinding(frameLayout, brandButton, frameLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.button)));
    }

    @NonNull
    public static StorySlideOrangeButtonBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static StorySlideOrangeButtonBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated with attachToRoot false; when z is true the view is added to viewGroup
        // afterwards, so viewGroup must then be non-null.
        View inflate = layoutInflater.inflate(R.layout.story_slide_orange_button, viewGroup, false);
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
