/*
 * Wraps the preference_gcm_header layout, a LinearLayout root with a single required title
 * TextView. inflate creates the layout and calls bind. bind finds the title by id and throws,
 * naming the id, if it is absent.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class PreferenceGcmHeaderBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView title;

    private PreferenceGcmHeaderBinding(@NonNull LinearLayout rootLayout, @NonNull TextView title) {
        this.rootLayout = rootLayout;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PreferenceGcmHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PreferenceGcmHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable  ViewGroup parent, boolean attachToParent) {
        // Uses parent only for layout params and attaches it below when asked; attachToParent true
        // with a null parent fails in addView.
        View root = inflater.inflate(R.layout.preference_gcm_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PreferenceGcmHeaderBinding bind(@NonNull View rootView) {
        // A missing required child breaks out to the error below.
        int id;
        // With one child there is one possible failure: if title is missing, id still equals
        // R.id.title for the message below.
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Requires the root to be a LinearLayout; another root type makes this cast throw.
            return new PreferenceGcmHeaderBinding((LinearLayout) rootView, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
