/*
 * Binds the item_date layout, whose only required child is a MessageHeaderTextView exposed as the
 * text field. The inflate overloads inflate the layout, attach it by hand if asked, and defer to
 * bind.
 */
package im.threads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.threads.R;
import im.threads.internal.widget.text_view.MessageHeaderTextView;

public final class ItemDateBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MessageHeaderTextView text;

    private ItemDateBinding(@NonNull FrameLayout rootView, @NonNull MessageHeaderTextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDateBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_date, parent, false);
        // A null parent with attachToParent true throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDateBinding bind(@NonNull View rootView) {
        // With a single required view there is no labeled block: a missing text ID throws at once
        // with its resource name. Otherwise the root is cast to FrameLayout, which fails with a
        // ClassCastException for any other root class.
        int id = R.id.text;
        MessageHeaderTextView text = ViewBindings.findChildViewById(rootView, id);
        if (text == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ItemDateBinding((FrameLayout) rootView, text);
    }
}
