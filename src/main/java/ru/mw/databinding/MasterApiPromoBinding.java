/*
 * Binds the master_api_promo layout, a LinearLayout holding a BodyText and a LinkText. inflate
 * creates the view tree and passes it to bind. bind finds both children by id and stores them with
 * the root, or throws a NullPointerException naming the first id it could not find.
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
import com.valrilix.kit.ui.widget.text.LinkText;

import ru.mw.R;

public final class MasterApiPromoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Looked up under the id master_promo_body, not under a name matching the field.
     */
    @NonNull
    public final BodyText body;

    @NonNull
    public final LinkText link;

    private MasterApiPromoBinding(@NonNull LinearLayout rootView, @NonNull BodyText body,
            @NonNull LinkText link) {
        this.rootView = rootView;
        this.body = body;
        this.link = link;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MasterApiPromoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MasterApiPromoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true the parent must be non-null, as the root is attached only by
        // the explicit addView.
        View root = inflater.inflate(R.layout.master_api_promo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MasterApiPromoBinding bind(@NonNull View rootView) {
        // Set before each lookup so the code after the labeled block can name the missing view.
        int id;
        missingId: {
            id = R.id.master_promo_body;
            BodyText body = ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                break missingId;
            }

            id = R.id.master_promo_link;
            LinkText link = ViewBindings.findChildViewById(rootView, id);
            if (link == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails this cast.
            return new MasterApiPromoBinding((LinearLayout) rootView, body, link);
        }
        // For example, if master_promo_body is found but master_promo_link is not, id is
        // R.id.master_promo_link and its name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
