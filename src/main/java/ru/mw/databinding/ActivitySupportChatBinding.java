/*
 * Binds R.layout.activity_support_chat, whose root FrameLayout holds a chat_container FrameLayout
 * and a chat_preload view. bind() looks these up in that order, then wraps the chat_preload view
 * with ActivitySupportChatPreloadBinding.bind. The whole holder therefore exists only if that
 * inner binding's seven children are present too. inflate() inflates the layout, optionally adds
 * it to a parent and then calls bind().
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

public final class ActivitySupportChatBinding implements ViewBinding {
    @NonNull
    public final FrameLayout chatContainer;
    /**
     * Nested binding built from the chat_preload view; its fields give typed access to the preload
     * screen's children.
     */
    @NonNull
    public final ActivitySupportChatPreloadBinding chatPreload;
    @NonNull
    private final FrameLayout rootView;

    private ActivitySupportChatBinding(@NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2, @NonNull ActivitySupportChatPreloadBinding activitySupportChatPreloadBinding) {
        this.rootView = frameLayout;
        this.chatContainer = frameLayout2;
        this.chatPreload = activitySupportChatPreloadBinding;
    }

    @NonNull
    public static ActivitySupportChatBinding bind(@NonNull View view) {
        int i = R.id.chat_container;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.chat_container);
        if (frameLayout != null) {
            i = R.id.chat_preload;
            // Looked up as a plain View because it is passed on to the nested binding rather than
            // stored directly.
            View findChildViewById = ViewBindings.findChildViewById(view, R.id.chat_preload);
            if (findChildViewById != null) {
                // If the nested bind fails, its NullPointerException names the inner missing child
                // (for example chatLoading), not chat_preload, and propagates out of this method.
                return new ActivitySupportChatBinding((FrameLayout) view, frameLayout, ActivitySupportChatPreloadBinding.bind(findChildViewById));
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivitySupportChatBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivitySupportChatBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_support_chat, viewGroup, false);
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
