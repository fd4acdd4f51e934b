/*
 * Binds a guide-step item, a FrameLayout root with one BodyText child exposed as step. inflate
 * creates the view from R.layout.item_soft_pos_guide_step, may add it to a parent, and calls bind.
 * bind throws a NullPointerException naming the id when that child is missing.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.text.BodyText;

import ru.mw.R;

public final class ItemPelneLinGuideStepBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final BodyText step;

    private ItemPelneLinGuideStepBinding(@NonNull FrameLayout rootLayout, @NonNull BodyText step) {
        this.rootLayout = rootLayout;
        this.step = step;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemPelneLinGuideStepBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With no parent passed, the item's root gets no LayoutParams from the inflater; passing a
     * parent with attachToRoot false lets LayoutParams be built without attaching.
     */
    @NonNull
    public static ItemPelneLinGuideStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                      boolean attachToRoot) {
        // The inflater itself never attaches; the explicit addView below is the only attach.
        View view = inflater.inflate(R.layout.item_soft_pos_guide_step, root, false);
        // A true attachToRoot with a null root makes addView throw a NullPointerException.
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemPelneLinGuideStepBinding bind(@NonNull View rootView) {
        // One required child, so a single check and throw take the place of the labeled block.
        int id = R.id.step;
        // A view with this id that is not a BodyText causes ClassCastException, not the
        // missing-view message.
        BodyText step = (BodyText) ViewBindings.findChildViewById(rootView, id);
        if (step == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // The root cast comes last, so a non-FrameLayout root fails only after the child was
        // found.
        return new ItemPelneLinGuideStepBinding((FrameLayout) rootView, step);
    }
}
