/*
 * Binds a layout whose root is a LinearLayout with two BodyText children, snilsStepCount and
 * snilsStepTitle, to typed fields. Both inflate overloads inflate R.layout.snils_instruction_steps
 * and pass the root to bind. bind looks up each child by id and builds the holder through the
 * private constructor, and getRoot returns the root.
 */
package ru.mw.credit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import credit.R;

public final class SnilsInstructionStepsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final BodyText snilsStepCount;
    @NonNull
    public final BodyText snilsStepTitle;

    private SnilsInstructionStepsBinding(@NonNull LinearLayout linearLayout, @NonNull BodyText bodyText, @NonNull BodyText bodyText2) {
        this.rootView = linearLayout;
        this.snilsStepCount = bodyText;
        this.snilsStepTitle = bodyText2;
    }

    /**
     * Throws NullPointerException when either child is absent. id is reassigned before each
     * lookup, so the message names the first id not found: if the count view is found but the
     * title is not, it reports snilsStepTitle. A root that is not a LinearLayout fails the cast
     * with ClassCastException.
     */
    @NonNull
    public static SnilsInstructionStepsBinding bind(@NonNull View view) {
        int id = R.id.snilsStepCount;
        BodyText bodyText = (BodyText) ViewBindings.findChildViewById(view, id);
        if (bodyText != null) {
            id = R.id.snilsStepTitle;
            BodyText bodyText2 = (BodyText) ViewBindings.findChildViewById(view, id);
            if (bodyText2 != null) {
                return new SnilsInstructionStepsBinding((LinearLayout) view, bodyText, bodyText2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Without a parent, the inflater cannot take the root's layout params from a container.
     */
    @NonNull
    public static SnilsInstructionStepsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SnilsInstructionStepsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed with attach set to false so the inflater can size the root's layout
        // params from it without attaching. Attaching happens through addView, so attachToParent
        // set to true needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.snils_instruction_steps, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
