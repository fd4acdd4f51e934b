/*
 * Turns a package-header item view into one object that holds typed references to the view and its
 * children. The two inflate overloads create the view from R.layout.item_package_header, may add
 * it to a parent, and then hand it to bind. bind treats the inflated view itself as the root and
 * as contentLayout. It then looks up eight children by id, in a fixed order. If any child is
 * absent, it throws a NullPointerException that names the id.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.progress.QiwiBrandProgress;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;
import com.valrilix.kit.ui.widget.text.TotalText;

import ru.mw.R;

public final class ItemPackageHeaderBinding implements ViewBinding {
    /**
     * The view handed to bind, returned by getRoot; it is the same object as contentLayout.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Not looked up by id: bind casts the root view itself into this field, so it aliases
     * rootLayout rather than naming a separate child.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TotalText tariffAvailable;

    @NonNull
    public final TextView tariffConditions;

    @NonNull
    public final HeaderText tariffHeader;

    @NonNull
    public final BodyText tariffHeaderSubtitle;

    @NonNull
    public final QiwiBrandProgress tariffProgress;

    @NonNull
    public final ImageView tariffStatusIcon;

    @NonNull
    public final TextView tariffStatusText;

    @NonNull
    public final TotalText tariffTotal;

    /**
     * Reached only from bind, after every child has been found, so each stored reference is
     * non-null; no checks are repeated here.
     */
    private ItemPackageHeaderBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout contentLayout,
                                     @NonNull TotalText tariffAvailable, @NonNull TextView tariffConditions,
                                     @NonNull HeaderText tariffHeader, @NonNull BodyText tariffHeaderSubtitle,
                                     @NonNull QiwiBrandProgress tariffProgress, @NonNull ImageView tariffStatusIcon,
                                     @NonNull TextView tariffStatusText, @NonNull TotalText tariffTotal) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.tariffAvailable = tariffAvailable;
        this.tariffConditions = tariffConditions;
        this.tariffHeader = tariffHeader;
        this.tariffHeaderSubtitle = tariffHeaderSubtitle;
        this.tariffProgress = tariffProgress;
        this.tariffStatusIcon = tariffStatusIcon;
        this.tariffStatusText = tariffStatusText;
        this.tariffTotal = tariffTotal;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * With no parent, the inflater has no ViewGroup from which to build LayoutParams for the
     * item's root, so the caller must give it params when it adds the view somewhere.
     */
    @NonNull
    public static ItemPackageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPackageHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                   boolean attachToRoot) {
        // The parent is passed only so its LayoutParams apply; false keeps the inflater from
        // attaching the view, because the next lines do that, so the view is added at most once.
        View view = inflater.inflate(R.layout.item_package_header, root, false);
        // A true attachToRoot needs a non-null root; with a null root the addView call throws a
        // NullPointerException.
        if (attachToRoot) {
            root.addView(view);
        }
        // bind runs after the view may already be in the parent, so a missing-child failure leaves
        // that view attached.
        return bind(view);
    }

    @NonNull
    public static ItemPackageHeaderBinding bind(@NonNull View rootView) {
        // The cast happens before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException rather than the missing-view message.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;

        // id always holds the id of the lookup in progress, so after a break it names the child
        // that was missing: if tariffHeader is absent, id equals R.id.tariffHeader when the
        // message is built.
        int id = R.id.tariffAvailable;
        missingId:
        {
            // findChildViewById searches the views below rootView, not rootView itself; a found
            // view of another class makes the cast throw ClassCastException.
            TotalText tariffAvailable = (TotalText) ViewBindings.findChildViewById(rootView, id);
            if (tariffAvailable == null) {
                break missingId;
            }

            id = R.id.tariffConditions;
            TextView tariffConditions = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tariffConditions == null) {
                break missingId;
            }

            id = R.id.tariffHeader;
            HeaderText tariffHeader = (HeaderText) ViewBindings.findChildViewById(rootView, id);
            if (tariffHeader == null) {
                break missingId;
            }

            id = R.id.tariffHeaderSubtitle;
            BodyText tariffHeaderSubtitle = (BodyText) ViewBindings.findChildViewById(rootView, id);
            if (tariffHeaderSubtitle == null) {
                break missingId;
            }

            id = R.id.tariffProgress;
            QiwiBrandProgress tariffProgress = (QiwiBrandProgress) ViewBindings.findChildViewById(rootView, id);
            if (tariffProgress == null) {
                break missingId;
            }

            id = R.id.tariffStatusIcon;
            ImageView tariffStatusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (tariffStatusIcon == null) {
                break missingId;
            }

            id = R.id.tariffStatusText;
            TextView tariffStatusText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tariffStatusText == null) {
                break missingId;
            }

            id = R.id.tariffTotal;
            TotalText tariffTotal = (TotalText) ViewBindings.findChildViewById(rootView, id);
            if (tariffTotal == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded; rootView is cast again for the root
            // field, so both fields point at one object.
            return new ItemPackageHeaderBinding((ConstraintLayout) rootView, contentLayout, tariffAvailable,
                    tariffConditions, tariffHeader, tariffHeaderSubtitle, tariffProgress, tariffStatusIcon, tariffStatusText,
                    tariffTotal);
        }
        // getResourceName turns the integer id back into its full resource name for the exception
        // text.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
