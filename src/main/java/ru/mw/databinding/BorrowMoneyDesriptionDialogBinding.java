/*
 * Binds a dialog layout with a LinearLayout root and two text widgets, a header and a body.
 * Callers either inflate it through one of the two inflate methods or pass an existing view to
 * bind. bind looks up body_text before header_text and throws for the first one that is absent, so
 * a returned binding has both texts. No state is kept besides the final view references.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class BorrowMoneyDesriptionDialogBinding implements ViewBinding {
    @NonNull
    public final BodyText bodyText;
    @NonNull
    public final HeaderText headerText;
    @NonNull
    private final LinearLayout rootLayout;

    private BorrowMoneyDesriptionDialogBinding(@NonNull LinearLayout rootLayout, @NonNull BodyText bodyText, @NonNull HeaderText headerText) {
        this.rootLayout = rootLayout;
        this.bodyText = bodyText;
        this.headerText = headerText;
    }

    @NonNull
    public static BorrowMoneyDesriptionDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BorrowMoneyDesriptionDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached by the inflater, so that bind is given the LinearLayout root. Attachment,
        // if requested, happens below and requires parent to be non-null.
        View root = inflater.inflate(R.layout.borrow_money_desription_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BorrowMoneyDesriptionDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // If both texts were missing, the exception would name body_text, because it is
            // checked first.
            id = R.id.body_text;
            BodyText bodyText = (BodyText) ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) {
                break missingId;
            }

            id = R.id.header_text;
            HeaderText headerText = (HeaderText) ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a different root type throws
            // ClassCastException.
            return new BorrowMoneyDesriptionDialogBinding((LinearLayout) rootView, bodyText, headerText);
        }
        // Turns the saved ID into a resource name for the exception message.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
