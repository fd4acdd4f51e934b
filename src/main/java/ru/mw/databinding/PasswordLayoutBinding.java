/*
 * Gives typed access to the password_layout tree: a ScrollView root, a TextView and an
 * EditTextWithErrorFix. inflate creates the layout and passes its root to bind. bind finds the two
 * children by id, first forgot_password and then password. It either returns a holder with both
 * set or throws a NullPointerException naming the first id it could not find.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;
import ru.mw.widget.EditTextWithErrorFix;

public final class PasswordLayoutBinding implements ViewBinding {
    @NonNull
    private final ScrollView root;

    @NonNull
    public final TextView forgotPassword;

    @NonNull
    public final EditTextWithErrorFix password;

    private PasswordLayoutBinding(@NonNull ScrollView root, @NonNull TextView forgotPassword,
            @NonNull EditTextWithErrorFix password) {
        this.root = root;
        this.forgotPassword = forgotPassword;
        this.password = password;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    @NonNull
    public static PasswordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PasswordLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params, because attaching happens through addView.
        // Passing attachToParent as true with a null parent throws at that call.
        View root = inflater.inflate(R.layout.password_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PasswordLayoutBinding bind(@NonNull View rootView) {
        // id holds the view id looked up last; it is reported when that view is missing.
        int id;
        missingId: {
            id = R.id.forgot_password;
            TextView forgotPassword = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (forgotPassword == null) {
                break missingId;
            }

            // This line is reached only after forgot_password was found, so the id that gets
            // reported is always the first missing one in lookup order.
            id = R.id.password;
            EditTextWithErrorFix password = (EditTextWithErrorFix) ViewBindings.findChildViewById(rootView, id);
            if (password == null) {
                break missingId;
            }

            // The root must be a ScrollView, or this cast throws a ClassCastException.
            return new PasswordLayoutBinding((ScrollView) rootView, forgotPassword, password);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
