/*
 * Binds the alert_dialog_qiwi layout: a FrameLayout root with four required children looked up by
 * ID. bind finds each child in turn and fails with the resource name of the first ID it cannot
 * find. The inflate overloads inflate the layout, optionally add it to a parent, and bind it.
 */
package ru.mw.base_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class AlertDialogQiwiBinding implements ViewBinding {
    /**
     * body holds the view found under leftButtonAlert, not under an ID named after body.
     */
    @NonNull
    public final BodyText body;
    @NonNull
    public final LinearLayout list;
    @NonNull
    public final BodyText rightButton;
    @NonNull
    private final FrameLayout root;
    @NonNull
    public final HeaderText title;

    private AlertDialogQiwiBinding(@NonNull FrameLayout root, @NonNull BodyText body, @NonNull LinearLayout list, @NonNull BodyText rightButton, @NonNull HeaderText title) {
        this.root = root;
        this.body = body;
        this.list = list;
        this.rightButton = rightButton;
        this.title = title;
    }

    @NonNull
    public static AlertDialogQiwiBinding bind(@NonNull View view) {
        // i always holds the ID currently being looked up, so the exception below names the first
        // one not found. For example, if listAlert is absent, the message ends with that resource
        // name.
        int i = R.id.leftButtonAlert;
        BodyText bodyText = (BodyText) ViewBindings.findChildViewById(view, i);
        if (bodyText != null) {
            i = R.id.listAlert;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (linearLayout != null) {
                i = R.id.rightButtonAlert;
                BodyText rightButtonText = (BodyText) ViewBindings.findChildViewById(view, i);
                if (rightButtonText != null) {
                    i = R.id.titleAlert;
                    HeaderText headerText = (HeaderText) ViewBindings.findChildViewById(view, i);
                    if (headerText != null) {
                        // The root is cast to FrameLayout only after all four children are found.
                        return new AlertDialogQiwiBinding((FrameLayout) view, bodyText, linearLayout, rightButtonText, headerText);
                    }
                }
            }
        }
        // Reached whenever any child lookup returns null. A child with the right ID but the wrong
        // class fails earlier, at its cast, with ClassCastException.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static AlertDialogQiwiBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static AlertDialogQiwiBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent supplies layout parameters only; addView attaches afterwards and needs a
        // non-null parent when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.alert_dialog_qiwi, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.root;
    }
}
