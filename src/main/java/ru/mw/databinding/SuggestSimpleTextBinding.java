/*
 * Binds the suggest_simple_text layout, whose LinearLayout root must contain a BodyText with id
 * suggestHelperText, exposed as helperText. The inflate overloads build the view and delegate to
 * bind.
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

public final class SuggestSimpleTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull

    public final BodyText helperText;

    private SuggestSimpleTextBinding(@NonNull LinearLayout linearLayout, @NonNull BodyText bodyText) {
        this.rootView = linearLayout;
        this.helperText = bodyText;
    }

    @NonNull
    public static SuggestSimpleTextBinding bind(@NonNull View view) {
        // Kept in i so the error message can name this id when the lookup returns null.
        int i = R.id.suggestHelperText;
        BodyText bodyText = (BodyText) ViewBindings.findChildViewById(view, i);
        if (bodyText != null) {
            // The root is cast to LinearLayout; any other root type throws ClassCastException.
            return new SuggestSimpleTextBinding((LinearLayout) view, bodyText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static SuggestSimpleTextBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SuggestSimpleTextBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent only supplies layout parameters at inflation; with z true the view is added
        // afterwards, so viewGroup must be non-null.
        View inflate = layoutInflater.inflate(R.layout.suggest_simple_text, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
