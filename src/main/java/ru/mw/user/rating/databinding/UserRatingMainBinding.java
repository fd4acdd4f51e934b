/*
 * Binds a layout rooted at a FrameLayout to an image and two body texts used as title and
 * subtitle. The inflate overloads create the layout and call bind. bind looks up img, subtitle and
 * title in that order and throws on the first one absent, so a built instance always holds all
 * three references.
 */
package ru.mw.user.rating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import st.R;

public final class UserRatingMainBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;
    /**
     * Found by the id img, not by a name matching the field.
     */
    @NonNull
    public final ImageView image;
    @NonNull
    public final BodyText subtitle;
    @NonNull
    public final BodyText title;

    private UserRatingMainBinding(@NonNull FrameLayout rootView, @NonNull ImageView image, @NonNull BodyText subtitle, @NonNull BodyText title) {
        this.root = rootView;
        this.image = image;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static UserRatingMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserRatingMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent, if given, only supplies layout params at this point. Attaching happens
        // afterwards, and it throws a NullPointerException when attachToParent is true and parent
        // is null.
        View root = inflater.inflate(R.layout.user_rating_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserRatingMainBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it still holds the id that returned null.
        int id;
        missingId:
        {
            id = R.id.img;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.subtitle;
            BodyText subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.title;
            BodyText title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast only after all three children are found. A root that is not a
            // FrameLayout therefore fails with a ClassCastException at this point.
            return new UserRatingMainBinding((FrameLayout) rootView, image, subtitle, title);
        }
        // For example, if img and subtitle are found but title is not, id equals R.id.title, and
        // its full resource name ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
