/*
 * Binds the views of the fragment_support layout: a ScrollView root containing an about text, a
 * write title, four FrameLayouts for call, faq, offer and write, and a LinearLayout that holds FAQ
 * items. The inflate methods inflate the layout and pass the root to bind. bind looks up all seven
 * children once and keeps them in final fields for the caller. If any of them is missing, binding
 * fails with an exception that names the missing id.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class FragmentSupportBinding implements ViewBinding {
    /**
     * Unlike the other bindings, the root here is a ScrollView, and getRoot returns it under that
     * type.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final BodyText about;

    @NonNull
    public final FrameLayout call;

    @NonNull
    public final FrameLayout faq;

    /**
     * A LinearLayout, so callers can add FAQ item views to it as children.
     */
    @NonNull
    public final LinearLayout faqItemContainer;

    @NonNull
    public final FrameLayout offer;

    @NonNull
    public final FrameLayout write;

    @NonNull
    public final BodyText writeTitle;

    /**
     * Only bind calls this, once all seven lookups have returned non-null views.
     */
    private FragmentSupportBinding(@NonNull ScrollView rootView, @NonNull BodyText about,
            @NonNull FrameLayout call, @NonNull FrameLayout faq,
            @NonNull LinearLayout faqItemContainer, @NonNull FrameLayout offer,
            @NonNull FrameLayout write, @NonNull BodyText writeTitle) {
        this.rootView = rootView;
        this.about = about;
        this.call = call;
        this.faq = faq;
        this.faqItemContainer = faqItemContainer;
        this.offer = offer;
        this.write = write;
        this.writeTitle = writeTitle;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root has no container-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches by itself. The parent is used only for layout params, and
        // the addView below attaches when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_support, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSupportBinding bind(@NonNull View rootView) {
        // Before each lookup, id is set to the view being searched for. A failed lookup breaks out
        // of the labelled block, and the code after it reads id to name the missing view.
        int id;
        missingId: {
            // The seven lookups follow this order and stop at the first missing view. For example,
            // with both faq and writeTitle absent, only faq is reported.
            id = R.id.about;
            BodyText about = (BodyText) ViewBindings.findChildViewById(rootView, id);
            if (about == null) {
                break missingId;
            }

            id = R.id.call;
            FrameLayout call = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (call == null) {
                break missingId;
            }

            id = R.id.faq;
            FrameLayout faq = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (faq == null) {
                break missingId;
            }

            id = R.id.faqItemContainer;
            LinearLayout faqItemContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (faqItemContainer == null) {
                break missingId;
            }

            id = R.id.offer;
            FrameLayout offer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (offer == null) {
                break missingId;
            }

            id = R.id.write;
            FrameLayout write = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (write == null) {
                break missingId;
            }

            id = R.id.writeTitle;
            BodyText writeTitle = (BodyText) ViewBindings.findChildViewById(rootView, id);
            if (writeTitle == null) {
                break missingId;
            }

            // The root must be a ScrollView. A root of another type fails this cast with a
            // ClassCastException, not the missing-view error.
            return new FragmentSupportBinding((ScrollView) rootView, about, call, faq,
                    faqItemContainer, offer, write, writeTitle);
        }
        // Reached only via a break. getResourceName gives the resource name of the numeric id for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
