package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

/**
 * A {@link ViewBinding} implementation for {@code R.layout.title_bold_holder_card_details}.
 */
public final class TitleBoldHolderCardDetailsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView title;

    private TitleBoldHolderCardDetailsBinding(@NonNull LinearLayout root, @NonNull TextView title) {
        this.root = root;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates a new view hierarchy from the specified {@link LayoutInflater}.
     */
    @NonNull
    public static TitleBoldHolderCardDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new view hierarchy from the specified {@link LayoutInflater} and optionally
     * attaches it to the given {@link ViewGroup}.
     */
    @NonNull
    public static TitleBoldHolderCardDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout params; addView below attaches the view only on request.
        View root = inflater.inflate(R.layout.title_bold_holder_card_details, parent, false);
        // Requires a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given root into a new {@link TitleBoldHolderCardDetailsBinding} instance.
     */
    @NonNull
    public static TitleBoldHolderCardDetailsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // The lookup covers only views under this root, so an R.id.title elsewhere in the window
        // is never picked up. It is the single required child.
        missingId: {
            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // ClassCastException if the layout root is not a LinearLayout.
            return new TitleBoldHolderCardDetailsBinding((LinearLayout) rootView, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
