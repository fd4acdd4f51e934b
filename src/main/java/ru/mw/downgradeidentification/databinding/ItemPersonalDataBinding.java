/*
 * Gives typed access to a personal data row: a LinearLayout root with two BodyText views, data and
 * title. Instances are created through inflate or bind. bind checks data first, then title, and
 * throws a NullPointerException naming the first one missing, so a returned instance has both
 * fields set.
 */
package ru.mw.downgradeidentification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.downgradeidentification.R;

public final class ItemPersonalDataBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Value text of the row, found by id data.
     */
    @NonNull
    public final BodyText data;

    /**
     * Label text of the row, found by id title.
     */
    @NonNull
    public final BodyText title;

    private ItemPersonalDataBinding(@NonNull LinearLayout rootView, @NonNull BodyText data,
            @NonNull BodyText title) {
        this.rootView = rootView;
        this.data = data;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating with no parent and without attaching.
     */
    @NonNull
    public static ItemPersonalDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPersonalDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the row root; attaching, if requested,
        // happens through addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_personal_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPersonalDataBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Checked before title, so when both are missing the error names data.
            id = R.id.data;
            BodyText data = (BodyText) ViewBindings.findChildViewById(rootView, id);
            if (data == null) {
                break missingId;
            }

            id = R.id.title;
            BodyText title = (BodyText) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Casting the root to LinearLayout fails with ClassCastException if the layout root
            // has another type.
            return new ItemPersonalDataBinding((LinearLayout) rootView, data, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
