/*
 * Binds R.layout.activity_support_chat_preload, and is also used by
 * ActivitySupportChatBinding.bind(), which passes it its chat_preload view. bind() looks up seven
 * required children in a fixed order and builds the holder only if all are found. The first
 * missing one ends the lookup with a NullPointerException naming its ID. Several fields are named
 * differently from their IDs, for example loadingBar from chatLoading and backButton from
 * chat_preload_back_button. inflate() inflates the layout, optionally adds it to a parent, and
 * calls bind().
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ActivitySupportChatPreloadBinding implements ViewBinding {
    /**
     * Bound from R.id.chat_preload_back_button.
     */
    @NonNull
    public final ImageButton backButton;
    /**
     * Bound from R.id.chatInfoBody.
     */
    @NonNull
    public final BodyText infoBody;
    @NonNull
    public final LinearLayout infoContainer;
    @NonNull
    public final HeaderText infoTitle;
    /**
     * Bound from R.id.chatLoading.
     */
    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Bound from R.id.chatUpdateButton.
     */
    @NonNull
    public final SimpleButton updateButton;

    /**
     * Parameter order follows the ID lookup order in bind() rather than the field declaration
     * order. The positional call in bind() must be kept in step with any change here.
     */
    private ActivitySupportChatPreloadBinding(@NonNull FrameLayout frameLayout, @NonNull BodyText bodyText, @NonNull HeaderText headerText, @NonNull ProgressBar progressBar, @NonNull ImageButton imageButton, @NonNull SimpleButton simpleButton, @NonNull LinearLayout linearLayout, @NonNull Toolbar toolbar2) {
        this.rootView = frameLayout;
        this.infoBody = bodyText;
        this.infoTitle = headerText;
        this.loadingBar = progressBar;
        this.backButton = imageButton;
        this.updateButton = simpleButton;
        this.infoContainer = linearLayout;
        this.toolbar = toolbar2;
    }

    @NonNull
    public static ActivitySupportChatPreloadBinding bind(@NonNull View view) {
        // i always holds the ID currently being looked up, so the throw reports the first absent
        // child. If infoContainer is missing, the five earlier lookups succeed and i is
        // R.id.infoContainer when the chain falls through.
        int i = R.id.chatInfoBody;
        BodyText bodyText = (BodyText) ViewBindings.findChildViewById(view, R.id.chatInfoBody);
        if (bodyText != null) {
            i = R.id.chatInfoTitle;
            HeaderText headerText = (HeaderText) ViewBindings.findChildViewById(view, R.id.chatInfoTitle);
            if (headerText != null) {
                i = R.id.chatLoading;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.chatLoading);
                if (progressBar != null) {
                    i = R.id.chat_preload_back_button;
                    ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.chat_preload_back_button);
                    if (imageButton != null) {
                        i = R.id.chatUpdateButton;
                        SimpleButton simpleButton = (SimpleButton) ViewBindings.findChildViewById(view, R.id.chatUpdateButton);
                        if (simpleButton != null) {
                            i = R.id.infoContainer;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.infoContainer);
                            if (linearLayout != null) {
                                i = R.id.toolbar;
                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                if (toolbar != null) {
                                    // The root is cast only after all seven children were found,
                                    // so a root that is not a FrameLayout fails with
                                    // ClassCastException rather than the missing-view message.
                                    return new ActivitySupportChatPreloadBinding((FrameLayout) view, bodyText, headerText, progressBar, imageButton, simpleButton, linearLayout, toolbar);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivitySupportChatPreloadBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivitySupportChatPreloadBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot stays false so bind() gets the layout root, and when z is true viewGroup
        // must be non-null.
        View inflate = layoutInflater.inflate(R.layout.activity_support_chat_preload, viewGroup, false);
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
