package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

/**
 * A {@link ViewBinding} implementation for {@code R.layout.text_with_warning_holder}.
 */
public final class TextWithWarningHolderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final ImageView warningIcon;

    @NonNull
    public final TextView warningText;

    private TextWithWarningHolderBinding(@NonNull FrameLayout root, @NonNull ImageView warningIcon,
            @NonNull TextView warningText) {
        this.root = root;
        this.warningIcon = warningIcon;
        this.warningText = warningText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Inflates a new view hierarchy from the specified {@link LayoutInflater}.
     */
    @NonNull
    public static TextWithWarningHolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new view hierarchy from the specified {@link LayoutInflater} and optionally
     * attaches it to the given {@link ViewGroup}.
     */
    @NonNull
    public static TextWithWarningHolderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach the view here; the parent only supplies layout params, and
        // addView below does the attaching when asked.
        View root = inflater.inflate(R.layout.text_with_warning_holder, parent, false);
        // attachToParent true with a null parent throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given root into a new {@link TextWithWarningHolderBinding} instance.
     */
    @NonNull
    public static TextWithWarningHolderBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // Children are checked in order: icon, then text. id always holds the last id tried, so
        // the exception names the first missing view.
        missingId: {
            id = R.id.card_detail_warning_icon;
            ImageView warningIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (warningIcon == null) {
                break missingId;
            }

            id = R.id.card_detail_warning_text;
            TextView warningText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (warningText == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout root is not a FrameLayout.
            return new TextWithWarningHolderBinding((FrameLayout) rootView, warningIcon,
                    warningText);
        }
        // getResourceName gives the full "package:type/entry" form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
