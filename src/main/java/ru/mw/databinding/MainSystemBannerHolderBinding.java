/*
 * Binds the main_system_banner_holder layout, whose root is a CardView holding a close icon, an
 * icon and a BodyText. inflate builds the tree, and bind casts the root first, then finds the
 * three children in order. The first one absent ends the labeled block and is reported by resource
 * name. The root appears twice in each instance, as rootView and as cardView.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.text.BodyText;

import ru.mw.R;

public final class MainSystemBannerHolderBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final BodyText text;

    private MainSystemBannerHolderBinding(@NonNull CardView rootView, @NonNull CardView cardView,
            @NonNull ImageView closeIcon, @NonNull ImageView icon, @NonNull BodyText text) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.closeIcon = closeIcon;
        this.icon = icon;
        this.text = text;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static MainSystemBannerHolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainSystemBannerHolderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies layout params. attachToParent true without a parent
        // makes the addView below fail.
        View root = inflater.inflate(R.layout.main_system_banner_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainSystemBannerHolderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast comes before any id is set, so a root that is not a CardView throws
            // ClassCastException rather than the missing-view exception.
            CardView cardView = (CardView) rootView;

            id = R.id.closeIcon;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.text;
            BodyText text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // rootView and cardView receive the same object, cast twice.
            return new MainSystemBannerHolderBinding((CardView) rootView, cardView, closeIcon, icon,
                    text);
        }
        // For example, with closeIcon and icon found but text absent, id is R.id.text and the
        // message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
