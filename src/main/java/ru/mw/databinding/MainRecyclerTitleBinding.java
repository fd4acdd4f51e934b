/*
 * Binds the main_recycler_title layout, a RelativeLayout holding a button container, a text button
 * and a title. inflate builds the view tree, and bind looks up those three children in that fixed
 * order. It stops at the first one that is absent and throws a NullPointerException naming its
 * resource id. When all are found, a new instance holds them along with the root and carries no
 * other state.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class MainRecyclerTitleBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout allButtonContainer;

    @NonNull
    public final TextView textButton;

    @NonNull
    public final TextView title;

    private MainRecyclerTitleBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout allButtonContainer, @NonNull TextView textButton,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.allButtonContainer = allButtonContainer;
        this.textButton = textButton;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainRecyclerTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainRecyclerTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true a non-null parent is required, as the root is attached only by
        // the addView below.
        View root = inflater.inflate(R.layout.main_recycler_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainRecyclerTitleBinding bind(@NonNull View rootView) {
        // Updated before every lookup so that the failure path reports the id being searched when
        // the break happened.
        int id;
        missingId: {
            id = R.id.all_button_container;
            LinearLayout allButtonContainer = ViewBindings.findChildViewById(rootView, id);
            if (allButtonContainer == null) {
                break missingId;
            }

            id = R.id.text_button;
            TextView textButton = ViewBindings.findChildViewById(rootView, id);
            if (textButton == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            return new MainRecyclerTitleBinding((RelativeLayout) rootView, allButtonContainer,
                    textButton, title);
        }
        // For example, if all_button_container is present but text_button is missing, the title
        // lookup never runs and the message names text_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
