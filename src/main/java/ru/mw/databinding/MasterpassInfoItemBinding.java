/*
 * Binds the masterpass_info_item layout, a LinearLayout holding a HeaderText and a BodyText.
 * inflate creates the view tree, and bind finds the header and then the text by id. If either is
 * missing, bind throws a NullPointerException with the resource name of the first one missing;
 * otherwise it returns a new instance holding both children and the root.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import ru.mw.R;

public final class MasterpassInfoItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HeaderText header;

    @NonNull
    public final BodyText text;

    private MasterpassInfoItemBinding(@NonNull LinearLayout rootView, @NonNull HeaderText header,
            @NonNull BodyText text) {
        this.rootView = rootView;
        this.header = header;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MasterpassInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MasterpassInfoItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent, since the root is attached only by
        // addView below.
        View root = inflater.inflate(R.layout.masterpass_info_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MasterpassInfoItemBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so after a break it holds the id that was not found.
        int id;
        missingId: {
            id = R.id.masterpass_header;
            HeaderText header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.masterpass_text;
            BodyText text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // A root of any type other than LinearLayout throws ClassCastException here.
            return new MasterpassInfoItemBinding((LinearLayout) rootView, header, text);
        }
        // For example, if masterpass_header is missing, the text lookup is skipped and the message
        // names masterpass_header.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
