/*
 * Wraps the statement_actions layout: a LinearLayout root holding child views with the IDs open,
 * save and share, each bound as an ImageButtonHolderForBottomsheetBinding. Both inflate overloads
 * route to bind. bind looks up the children in the fixed order open, save, share, and either
 * builds the binding or throws a NullPointerException naming the first ID it could not find. The
 * root is kept for getRoot, and the three nested bindings are exposed as public fields.
 */
package ru.mw.base_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ru.mw.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StatementActionsBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout rootLayout;

    @androidx.annotation.NonNull
    public final ImageButtonHolderForBottomsheetBinding openButton;

    @androidx.annotation.NonNull
    public final ImageButtonHolderForBottomsheetBinding saveButton;

    @androidx.annotation.NonNull
    public final ImageButtonHolderForBottomsheetBinding shareButton;

    private StatementActionsBinding(
            @androidx.annotation.NonNull LinearLayout rootLayout,
            @androidx.annotation.NonNull ImageButtonHolderForBottomsheetBinding openButton,
            @androidx.annotation.NonNull ImageButtonHolderForBottomsheetBinding saveButton,
            @androidx.annotation.NonNull ImageButtonHolderForBottomsheetBinding shareButton
    ) {
        this.rootLayout = rootLayout;
        this.openButton = openButton;
        this.saveButton = saveButton;
        this.shareButton = shareButton;
    }


    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @androidx.annotation.NonNull
    public static StatementActionsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @androidx.annotation.NonNull
    public static StatementActionsBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates without attaching, then adds the view manually when asked; with attachToParent
        // true, the parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.statement_actions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static StatementActionsBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup record its ID and jump past the return to the
        // shared error path; the code after the block is reached only through a break.
        missingId:
        {
            View openButton = ViewBindings.findChildViewById(rootView, R.id.open);
            if (openButton == null) {
                id = R.id.open;
                break missingId;
            }
            // Each child is bound right after it is found, before the next ID is looked up.
            ImageButtonHolderForBottomsheetBinding bindOpenButton = ImageButtonHolderForBottomsheetBinding.bind(openButton);
            View saveButton = ViewBindings.findChildViewById(rootView, R.id.save);
            if (saveButton == null) {
                id = R.id.save;
                break missingId;
            }
            ImageButtonHolderForBottomsheetBinding bindSaveButton = ImageButtonHolderForBottomsheetBinding.bind(saveButton);
            View shareButton = ViewBindings.findChildViewById(rootView, R.id.share);
            if (shareButton == null) {
                id = R.id.share;
                break missingId;
            }
            ImageButtonHolderForBottomsheetBinding bindShareButton = ImageButtonHolderForBottomsheetBinding.bind(shareButton);

            // The cast requires the inflated root to be a LinearLayout; any other root type throws
            // ClassCastException after all three children were found.
            return new StatementActionsBinding(
                    (LinearLayout) rootView,
                    bindOpenButton,
                    bindSaveButton,
                    bindShareButton
            );
        }
        // The numeric ID is turned into its resource name for the message. For example, if open
        // exists but save is missing, the message names save and share is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
