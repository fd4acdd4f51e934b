/*
 * Binds the forgot_button_featured layout: a LinearLayout root with two BodyText children,
 * reset_user and restore_pin. bind looks the children up in a fixed order and builds the binding
 * only when both are found. Otherwise it throws, naming the first missing id. inflate creates the
 * tree detached, optionally adds it to the parent, then calls bind.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ForgotButtonFeaturedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final BodyText resetUser;
    @NonNull
    public final BodyText restorePin;

    private ForgotButtonFeaturedBinding(@NonNull LinearLayout rootView, @NonNull BodyText resetUser, @NonNull BodyText restorePin) {
        this.rootView = rootView;
        this.resetUser = resetUser;
        this.restorePin = restorePin;
    }

    @NonNull
    public static ForgotButtonFeaturedBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup that just ran. If reset_user is missing, the
        // exception names reset_user. If reset_user is found but restore_pin is missing, it names
        // restore_pin.
        int id;
        missingId:
        {
            id = R.id.reset_user;
            // findChildViewById searches beneath rootView, not rootView itself.
            BodyText resetUser = (BodyText) ViewBindings.findChildViewById(rootView, id);
            if (resetUser != null) {
                id = R.id.restore_pin;
                BodyText restorePin = (BodyText) ViewBindings.findChildViewById(rootView, id);
                if (restorePin != null) {
                    return new ForgotButtonFeaturedBinding((LinearLayout) rootView, resetUser, restorePin);
                }
            }
        }
        // getResourceName returns the full package:type/entry name, which is appended to the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ForgotButtonFeaturedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ForgotButtonFeaturedBinding inflate(@NonNull LayoutInflater inflater, @Nullable
    ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.forgot_button_featured, parent, false);
        // Requires a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
