/*
 * Binds a list-item layout, a LinearLayout root with two BodyText children for a title and a
 * message, to typed fields. Both inflate overloads inflate R.layout.title_message_item and pass
 * the result to bind. bind resolves the two children by id and returns the holder, whose getRoot
 * gives back the same LinearLayout.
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

public final class TitleMessageItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final BodyText titleMessageMessage;
    @NonNull
    public final BodyText titleMessageTitle;

    private TitleMessageItemBinding(@NonNull LinearLayout linearLayout, @NonNull BodyText bodyText, @NonNull BodyText bodyText2) {
        this.rootView = linearLayout;
        this.titleMessageMessage = bodyText;
        this.titleMessageTitle = bodyText2;
    }

    /**
     * The message view is looked up before the title. A missing child raises NullPointerException
     * naming the id of the failed lookup, e.g. title_message_title when only the message exists. A
     * root of another type fails the LinearLayout cast.
     */
    @NonNull
    public static TitleMessageItemBinding bind(@NonNull View view) {
        int id = R.id.title_message_message;
        BodyText bodyText = (BodyText) ViewBindings.findChildViewById(view, id);
        if (bodyText != null) {
            id = R.id.title_message_title;
            BodyText bodyText2 = (BodyText) ViewBindings.findChildViewById(view, id);
            if (bodyText2 != null) {
                return new TitleMessageItemBinding((LinearLayout) view, bodyText, bodyText2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static TitleMessageItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attach is always false in the inflater call, so attaching happens only through addView
     * below, and that call needs a non-null viewGroup when attachToParent is true.
     */
    @NonNull
    public static TitleMessageItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.title_message_item, viewGroup, false);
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
