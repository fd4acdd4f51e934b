/*
 * Wraps a package-select item view so that its icon and three text children can be reached as
 * typed fields. inflate creates the view from R.layout.item_package_select, may add it to a
 * parent, and then calls bind. bind finds the four children by id in a fixed order: icon, price,
 * status, title. The first one that is absent stops the search and is named in a
 * NullPointerException.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.text.BodyText;

import ru.mw.R;

public final class ItemPackageSelectBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView tariffSelectIcon;

    @NonNull
    public final BodyText tariffSelectPrice;

    @NonNull
    public final BodyText tariffSelectStatus;

    @NonNull
    public final BodyText tariffSelectTitle;

    /**
     * Called only from bind once every child is found, so no field is ever null.
     */
    private ItemPackageSelectBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView tariffSelectIcon,
                                     @NonNull BodyText tariffSelectPrice, @NonNull BodyText tariffSelectStatus,
                                     @NonNull BodyText tariffSelectTitle) {
        this.rootLayout = rootLayout;
        this.tariffSelectIcon = tariffSelectIcon;
        this.tariffSelectPrice = tariffSelectPrice;
        this.tariffSelectStatus = tariffSelectStatus;
        this.tariffSelectTitle = tariffSelectTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemPackageSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPackageSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                   boolean attachToRoot) {
        // Passing false keeps the inflater from attaching the view; root still provides
        // LayoutParams, and the addView below attaches it at most once.
        View view = inflater.inflate(R.layout.item_package_select, root, false);
        // A true attachToRoot needs a non-null root, or addView throws a NullPointerException.
        if (attachToRoot) {
            root.addView(view);
        }
        // bind may throw after the view has already been added to root.
        return bind(view);
    }

    @NonNull
    public static ItemPackageSelectBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so the error after a break names the failing child;
        // for example, a missing status view leaves id at R.id.tariffSelectStatus.
        int id = R.id.tariffSelectIcon;
        missingId:
        {
            // Searches only below rootView; a child of the wrong class makes the cast throw
            // ClassCastException instead of breaking out.
            ImageView tariffSelectIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (tariffSelectIcon == null) {
                break missingId;
            }

            id = R.id.tariffSelectPrice;
            BodyText tariffSelectPrice = (BodyText) ViewBindings.findChildViewById(rootView, id);
            if (tariffSelectPrice == null) {
                break missingId;
            }

            id = R.id.tariffSelectStatus;
            BodyText tariffSelectStatus = (BodyText) ViewBindings.findChildViewById(rootView, id);
            if (tariffSelectStatus == null) {
                break missingId;
            }

            id = R.id.tariffSelectTitle;
            BodyText tariffSelectTitle = (BodyText) ViewBindings.findChildViewById(rootView, id);
            if (tariffSelectTitle == null) {
                break missingId;
            }

            // Unlike the header binding, there is no separate content field, and the root cast
            // comes only after all lookups succeed, so a wrong root type is reported last.
            return new ItemPackageSelectBinding((ConstraintLayout) rootView, tariffSelectIcon, tariffSelectPrice,
                    tariffSelectStatus, tariffSelectTitle);
        }
        // The integer id is turned back into its resource name so the message says which child the
        // layout lacks.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
