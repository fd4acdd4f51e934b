/*
 * Binds R.layout.activity_stories to a holder with one child, the StoryViewPager. inflate()
 * inflates the layout, optionally adds it to a parent and hands the root to bind(). bind() fails
 * with a NullPointerException naming R.id.viewPager if that child is absent.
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

import ru.mw.R;
import ru.mw.stories.widget.viewpager.StoryViewPager;

/**
 * Binding for R.layout.activity_stories. It holds the root FrameLayout and the StoryViewPager
 * found under R.id.viewPager.
 */
public final class ActivityStoriesBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final StoryViewPager viewPager;

    private ActivityStoriesBinding(@NonNull FrameLayout frameLayout, @NonNull StoryViewPager storyViewPager) {
        this.rootView = frameLayout;
        this.viewPager = storyViewPager;
    }

    @NonNull
    public static ActivityStoriesBinding bind(@NonNull View view) {
        // There is only one required child, so no running ID variable is kept. The failure message
        // uses R.id.viewPager directly.
        StoryViewPager storyViewPager = (StoryViewPager) ViewBindings.findChildViewById(view, R.id.viewPager);
        if (storyViewPager != null) {
            // The root is cast to FrameLayout only after the child is found, so a missing
            // viewPager is reported first, and a non-FrameLayout root then fails with
            // ClassCastException.
            return new ActivityStoriesBinding((FrameLayout) view, storyViewPager);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.viewPager)));
    }

    @NonNull
    public static ActivityStoriesBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityStoriesBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot stays false so bind() always receives the layout root, and when z is true
        // viewGroup must be non-null.
        View inflate = layoutInflater.inflate(R.layout.activity_stories, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
