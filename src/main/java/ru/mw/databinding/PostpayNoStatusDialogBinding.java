/*
 * Gives typed access to the five child views of postpay_no_status_dialog, a layout rooted in a
 * CoordinatorLayout with a header, body text, image and two buttons. Both inflate overloads build
 * the view tree and pass its root to bind. bind can also be called on a root that was inflated
 * elsewhere. bind checks the children in a fixed order and stops at the first missing one, which
 * it reports by resource name. A returned binding therefore holds a non-null reference for each
 * declared view.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class PostpayNoStatusDialogBinding implements ViewBinding {

    /**
     * Private root, exposed through getRoot as a CoordinatorLayout rather than a plain View.
     */
    @NonNull
    private final CoordinatorLayout rootLayout;

    @NonNull
    public final BodyText statusErrorBody;

    @NonNull
    public final SimpleButton statusErrorCancelButton;

    @NonNull
    public final HeaderText statusErrorHeader;

    @NonNull
    public final ImageView statusErrorImage;

    @NonNull
    public final BrandButton statusErrorOkButton;

    private PostpayNoStatusDialogBinding(@NonNull CoordinatorLayout rootLayout, @NonNull BodyText statusErrorBody, @NonNull SimpleButton statusErrorCancelButton, @NonNull HeaderText statusErrorHeader, @NonNull ImageView statusErrorImage, @NonNull BrandButton statusErrorOkButton) {
        this.rootLayout = rootLayout;
        this.statusErrorBody = statusErrorBody;
        this.statusErrorCancelButton = statusErrorCancelButton;
        this.statusErrorHeader = statusErrorHeader;
        this.statusErrorImage = statusErrorImage;
        this.statusErrorOkButton = statusErrorOkButton;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PostpayNoStatusDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and no attachment, so the root has no parent-derived layout
        // params until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostpayNoStatusDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable  ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so layout params can be created from it. Attachment is
        // deferred to the next step so that bind receives the inflated root itself.
        View root = inflater.inflate(R.layout.postpay_no_status_dialog, parent, false);
        // A true attachToParent with a null parent makes addView throw NullPointerException, so
        // the two arguments must agree.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostpayNoStatusDialogBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one breaks out to the error below.
        int id;
        // id always holds the id being checked, so a break out of this block leaves id set to the
        // missing view. For example, a layout without statusErrorHeader fails with
        // R.id.statusErrorHeader after the body text and cancel button were found.
        missingId: {
            id = R.id.statusErrorBody;
            BodyText statusErrorBody = ViewBindings.findChildViewById(rootView, id);
            if (statusErrorBody == null) {
                break missingId;
            }

            id = R.id.statusErrorCancelButton;
            SimpleButton statusErrorCancelButton = ViewBindings.findChildViewById(rootView, id);
            if (statusErrorCancelButton == null) {
                break missingId;
            }

            id = R.id.statusErrorHeader;
            HeaderText statusErrorHeader = ViewBindings.findChildViewById(rootView, id);
            if (statusErrorHeader == null) {
                break missingId;
            }

            id = R.id.statusErrorImage;
            ImageView statusErrorImage = ViewBindings.findChildViewById(rootView, id);
            if (statusErrorImage == null) {
                break missingId;
            }

            id = R.id.statusErrorOkButton;
            BrandButton statusErrorOkButton = ViewBindings.findChildViewById(rootView, id);
            if (statusErrorOkButton == null) {
                break missingId;
            }

            // Casting rootView requires the layout's root to be a CoordinatorLayout; any other
            // root type throws ClassCastException.
            return new PostpayNoStatusDialogBinding((CoordinatorLayout) rootView, statusErrorBody,
                    statusErrorCancelButton, statusErrorHeader, statusErrorImage, statusErrorOkButton);
        }
        // Resolves the integer id to its resource name for a readable error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
