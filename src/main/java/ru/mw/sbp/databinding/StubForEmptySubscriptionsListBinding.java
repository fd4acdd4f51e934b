/*
 * Binds the stub_for_empty_subscriptions_list layout, a RelativeLayout root with a container, an
 * icon, a title and a subtitle, to typed fields. The inflate overloads inflate the layout and pass
 * its root to bind. bind finds each of the four children by id and builds the binding only if all
 * exist. Otherwise it throws a NullPointerException naming the first absent id, checked in the
 * order container, icon, subtitle, title.
 */
package ru.mw.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import resources.R2;

public final class StubForEmptySubscriptionsListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout stubContainer;

    @NonNull
    public final ImageView stubIcon;

    @NonNull
    public final BodyText stubSubtitle;

    @NonNull
    public final HeaderText stubTitle;

    private StubForEmptySubscriptionsListBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout stubContainer, @NonNull ImageView stubIcon,
            @NonNull BodyText stubSubtitle, @NonNull HeaderText stubTitle) {
        this.rootView = rootView;
        this.stubContainer = stubContainer;
        this.stubIcon = stubIcon;
        this.stubSubtitle = stubSubtitle;
        this.stubTitle = stubTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StubForEmptySubscriptionsListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R2.id.stubContainer;
            LinearLayout stubContainer = ViewBindings.findChildViewById(rootView, id);
            if (stubContainer == null) {
                break missingId;
            }

            id = R2.id.stubIcon;
            ImageView stubIcon = ViewBindings.findChildViewById(rootView, id);
            if (stubIcon == null) {
                break missingId;
            }

            id = R2.id.stubSubtitle;
            BodyText stubSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (stubSubtitle == null) {
                break missingId;
            }

            id = R2.id.stubTitle;
            HeaderText stubTitle = ViewBindings.findChildViewById(rootView, id);
            if (stubTitle == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so a layout whose root is not a
            // RelativeLayout throws ClassCastException here after all four lookups pass.
            return new StubForEmptySubscriptionsListBinding((RelativeLayout) rootView, stubContainer, stubIcon, stubSubtitle, stubTitle);
        }
        // id holds the lookup that failed; for example, it is stubSubtitle if the container and
        // icon were found but the subtitle was not. getResourceName turns it into the readable
        // name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static StubForEmptySubscriptionsListBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StubForEmptySubscriptionsListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root itself. Attaching happens
        // below only when asked, and then parent must not be null.
        View root = inflater.inflate(R2.layout.stub_for_empty_subscriptions_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
