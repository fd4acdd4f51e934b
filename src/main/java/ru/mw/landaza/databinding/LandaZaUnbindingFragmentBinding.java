/*
 * Gives typed access to the ConstraintLayout root of mir_pay_unbinding_fragment and nine child
 * views. These are two images, a LinearLayout, a CardView, a button, and two title and subtitle
 * pairs. inflate builds the view tree from the resource and sends it to bind. bind looks each
 * child up under the root in declaration order and either returns a binding whose fields are all
 * non-null or throws, naming the first id it could not find. getRoot and the nine public fields
 * are the only access the class offers; it holds no other state.
 */
package ru.mw.landaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import landaza.R;

/**
 * Binds accesses to views from layout mir_pay_unbinding_fragment.xml.
 */
public final class LandaZaUnbindingFragmentBinding implements ViewBinding {
    /**
     * The top ConstraintLayout; unlike the other views it is cast directly rather than found by
     * id.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout root;

    /**
     * Binds accesses to view with specified id.
     */
    @NonNull
    public final ImageView imgLandaZaUnbinding;

    /**
     * Binds accesses to view with specified id.
     */
    @NonNull
    public final LinearLayout landaZaUnbindStart;

    /**
     * Binds accesses to view with specified id.
     */
    @NonNull
    public final ImageView unbindLandaZaCloseCross;

    /**
     * Binds accesses to view with specified id.
     */
    @NonNull
    public final androidx.cardview.widget.CardView unbindResultWarning;

    /**
     * Binds accesses to view with specified id.
     */
    @NonNull
    public final SimpleButton unbindWarningButton;

    /**
     * Binds accesses to view with specified id.
     */
    @NonNull
    public final BodyText unbindWarningSubtitle;

    /**
     * Binds accesses to view with specified id.
     */
    @NonNull
    public final HeaderText unbindWarningTitle;

    /**
     * Binds accesses to view with specified id.
     */
    @NonNull
    public final BodyText unbindingSubtitle;

    /**
     * Binds accesses to view with specified id.
     */
    @NonNull
    public final HeaderText unbindingTitle;

    /**
     * Only stores references; the null checks happen in bind, which is the only caller.
     */
    private LandaZaUnbindingFragmentBinding(
            @NonNull final androidx.constraintlayout.widget.ConstraintLayout _root,
            @NonNull final ImageView _imgLandaZaUnbinding,
            @NonNull final LinearLayout _landaZaUnbindStart,
            @NonNull final ImageView _unbindLandaZaCloseCross,
            @NonNull final androidx.cardview.widget.CardView _unbindResultWarning,
            @NonNull final SimpleButton _unbindWarningButton,
            @NonNull final BodyText _unbindWarningSubtitle,
            @NonNull final HeaderText _unbindWarningTitle,
            @NonNull final BodyText _unbindingSubtitle, @NonNull final HeaderText _unbindingTitle) {
        root = _root;
        imgLandaZaUnbinding = _imgLandaZaUnbinding;
        landaZaUnbindStart = _landaZaUnbindStart;
        unbindLandaZaCloseCross = _unbindLandaZaCloseCross;
        unbindResultWarning = _unbindResultWarning;
        unbindWarningButton = _unbindWarningButton;
        unbindWarningSubtitle = _unbindWarningSubtitle;
        unbindWarningTitle = _unbindWarningTitle;
        unbindingSubtitle = _unbindingSubtitle;
        unbindingTitle = _unbindingTitle;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        // Returns the root set at construction; it never changes because the field is final.
        return root;
    }

    @NonNull
    public static LandaZaUnbindingFragmentBinding bind(@NonNull final View view) {
        // CHECKSTYLE:OFF
        int id;
        // A failed lookup breaks here with id naming that view. Example: if the first three views
        // exist but unbind_result_warning does not, id holds R.id.unbind_result_warning on exit,
        // and the message names it.
        missingId: {
            id = R.id.imgLandaZaUnbinding;
            // findChildViewById returns null for an absent id, but a view of another class under
            // that id throws ClassCastException at this cast.
            ImageView imgLandaZaUnbinding = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imgLandaZaUnbinding == null) {
                break missingId;
            }

            // Snake-case ids map to camel-case fields: mir_pay_unbind_start to landaZaUnbindStart,
            // unbind_result_warning to unbindResultWarning.
            id = R.id.mir_pay_unbind_start;
            LinearLayout landaZaUnbindStart = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (landaZaUnbindStart == null) {
                break missingId;
            }

            id = R.id.unbindLandaZaCloseCross;
            ImageView unbindLandaZaCloseCross = (ImageView) ViewBindings.findChildViewById(view, id);
            if (unbindLandaZaCloseCross == null) {
                break missingId;
            }

            id = R.id.unbind_result_warning;
            // The fully qualified CardView type matches the field declaration; the cast needs the
            // view under this id to be a CardView.
            androidx.cardview.widget.CardView unbindResultWarning =
                    (androidx.cardview.widget.CardView) ViewBindings.findChildViewById(view, id);
            if (unbindResultWarning == null) {
                break missingId;
            }

            id = R.id.unbindWarningButton;
            // The warning button, title and subtitle are found one by one, so the error names
            // whichever of them comes first in this order when several are missing.
            SimpleButton unbindWarningButton = (SimpleButton) ViewBindings.findChildViewById(view, id);
            if (unbindWarningButton == null) {
                break missingId;
            }

            id = R.id.unbindWarningSubtitle;
            BodyText unbindWarningSubtitle = (BodyText) ViewBindings.findChildViewById(view, id);
            if (unbindWarningSubtitle == null) {
                break missingId;
            }

            id = R.id.unbindWarningTitle;
            HeaderText unbindWarningTitle = (HeaderText) ViewBindings.findChildViewById(view, id);
            if (unbindWarningTitle == null) {
                break missingId;
            }

            id = R.id.unbindingSubtitle;
            BodyText unbindingSubtitle = (BodyText) ViewBindings.findChildViewById(view, id);
            if (unbindingSubtitle == null) {
                break missingId;
            }

            // The last lookup; after it, all nine children have been checked.
            id = R.id.unbindingTitle;
            HeaderText unbindingTitle = (HeaderText) ViewBindings.findChildViewById(view, id);
            if (unbindingTitle == null) {
                break missingId;
            }

            // The root is cast again here; the cast succeeds only for a ConstraintLayout root and
            // otherwise throws ClassCastException.
            return new LandaZaUnbindingFragmentBinding(
                    (androidx.constraintlayout.widget.ConstraintLayout) view, imgLandaZaUnbinding,
                    landaZaUnbindStart, unbindLandaZaCloseCross, unbindResultWarning,
                    unbindWarningButton, unbindWarningSubtitle, unbindWarningTitle,
                    unbindingSubtitle, unbindingTitle);
        }
        // CHECKSTYLE:ON
        final String missingId = view.getResources().getResourceName(id);
        // getResourceName needs view's resources to know the failed id; the resulting
        // NullPointerException carries that name after the fixed prefix.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LandaZaUnbindingFragmentBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LandaZaUnbindingFragmentBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; the view is added to parent below only if attachToParent is
        // true.
        final View root = inflater.inflate(R.layout.mir_pay_unbinding_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
