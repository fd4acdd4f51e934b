/*
 * Binds the fragment_acquiring layout: a ScrollView root with four required descendants, namely
 * add_card_masterpass, add_card_offer, btAttach and content. bind looks them up in that order and
 * throws a NullPointerException naming the first one not found. inflate creates the tree without
 * attaching it, adds it to the parent when asked, then binds. getRoot returns the ScrollView.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;
import ru.mw.widget.MasterpassView;

public final class FragmentAcquiringBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final MasterpassView addCardMasterpass;
    @NonNull
    public final BodyText addCardOffer;
    /**
     * Filled from the view with id btAttach, so the field name and the layout id differ.
     */
    @NonNull
    public final Button attachButton;
    /**
     * Looked up by the id content beneath the root. It is not the root itself.
     */
    @NonNull
    public final LinearLayout content;

    private FragmentAcquiringBinding(@NonNull ScrollView rootView, @NonNull MasterpassView addCardMasterpass, @NonNull BodyText addCardOffer, @NonNull Button attachButton, @NonNull LinearLayout content) {
        this.rootView = rootView;
        this.addCardMasterpass = addCardMasterpass;
        this.addCardOffer = addCardOffer;
        this.attachButton = attachButton;
        this.content = content;
    }

    @NonNull
    public static FragmentAcquiringBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup, so a failure names exactly the view that was absent.
        // For example, if btAttach is missing, the first two lookups succeed and the message names
        // btAttach.
        int id;
        missingId:
        {
            id = R.id.add_card_masterpass;
            // findChildViewById searches beneath rootView. A found view of another type throws
            // ClassCastException at this cast instead of producing the missing-view message.
            MasterpassView addCardMasterpass = (MasterpassView) ViewBindings.findChildViewById(rootView, id);
            if (addCardMasterpass != null) {
                id = R.id.add_card_offer;
                BodyText addCardOffer = (BodyText) ViewBindings.findChildViewById(rootView, id);
                if (addCardOffer != null) {
                    id = R.id.btAttach;
                    Button attachButton = (Button) ViewBindings.findChildViewById(rootView, id);
                    if (attachButton != null) {
                        id = R.id.content;
                        LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (content != null) {
                            // Reached only after all four lookups succeed.
                            return new FragmentAcquiringBinding((ScrollView) rootView, addCardMasterpass, addCardOffer, attachButton, content);
                        }
                    }
                }
            }
        }
        // Any views found before the failure are dropped.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentAcquiringBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAcquiringBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_acquiring, parent, false);
        // Requires a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
