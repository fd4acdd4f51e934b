/*
 * Holds typed references to the views of the passport photo attachment layout, found once so
 * callers use fields instead of repeated lookups. The inflate overloads create the layout and hand
 * its root to bind. bind resolves each required id in a fixed order and wraps the four included
 * sub-layouts in their own binding classes. It builds the instance only when every view is
 * present; otherwise it stops at the first gap and throws with that id's resource name. The
 * instance is immutable after construction.
 */
package ru.mw.downgradeidentification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.downgradeidentification.R;

/**
 * Класс предназначен для того, чтобы привязать вью из xml (rpPreview, mpAttachContainer и тд )
 * к полям класса.
 */
public final class FragmentPassportPhotoAttachmentBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot; bind casts the given root to
     * ConstraintLayout, so a layout with a different root type fails there with
     * ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox agreementCheckBox;

    @NonNull
    public final LinearLayout agreementContainer;

    @NonNull
    public final TextView agreementText;

    @NonNull
    public final BrandButton continueButton;

    /**
     * Nested binding over the view with id mpAttachContainer; its arrow, click area and title are
     * reached through this field, not through this class.
     */
    @NonNull
    public final PassportAddBinding mpAttachContainer;

    /**
     * Nested binding over the view with id mpPhotoInfo, giving access to its picName and remove
     * views.
     */
    @NonNull
    public final PassportPhotoNameBinding mpPhotoInfo;

    @NonNull
    public final ImageView mpPreview;

    @NonNull
    public final HeaderText passportMainPageText;

    @NonNull
    public final BodyText passportRegistrationPageSubtitle;

    @NonNull
    public final HeaderText passportRegistrationPageText;

    /**
     * Same nested pairing as the mp fields, built from the views with ids rpAttachContainer and
     * rpPhotoInfo.
     */
    @NonNull
    public final PassportAddBinding rpAttachContainer;

    @NonNull
    public final PassportPhotoNameBinding rpPhotoInfo;

    @NonNull
    public final ImageView rpPreview;

    @NonNull
    public final BodyText subtitle;

    @NonNull
    public final HeaderText title;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private, so instances come only from bind, which has already found and cast every argument;
     * the constructor just stores the references.
     */
    private FragmentPassportPhotoAttachmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull CheckBox agreementCheckBox, @NonNull LinearLayout agreementContainer,
            @NonNull TextView agreementText, @NonNull BrandButton continueButton,
            @NonNull PassportAddBinding mpAttachContainer,
            @NonNull PassportPhotoNameBinding mpPhotoInfo, @NonNull ImageView mpPreview,
            @NonNull HeaderText passportMainPageText,
            @NonNull BodyText passportRegistrationPageSubtitle,
            @NonNull HeaderText passportRegistrationPageText,
            @NonNull PassportAddBinding rpAttachContainer,
            @NonNull PassportPhotoNameBinding rpPhotoInfo, @NonNull ImageView rpPreview,
            @NonNull BodyText subtitle, @NonNull HeaderText title, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.agreementCheckBox = agreementCheckBox;
        this.agreementContainer = agreementContainer;
        this.agreementText = agreementText;
        this.continueButton = continueButton;
        this.mpAttachContainer = mpAttachContainer;
        this.mpPhotoInfo = mpPhotoInfo;
        this.mpPreview = mpPreview;
        this.passportMainPageText = passportMainPageText;
        this.passportRegistrationPageSubtitle = passportRegistrationPageSubtitle;
        this.passportRegistrationPageText = passportRegistrationPageText;
        this.rpAttachContainer = rpAttachContainer;
        this.rpPhotoInfo = rpPhotoInfo;
        this.rpPreview = rpPreview;
        this.subtitle = subtitle;
        this.title = title;
        this.toolbar = toolbar;
    }

    /**
     * Returns the same root view that was passed to bind, for use as the fragment's content view.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root's layout_ attributes are not turned into LayoutParams
     * and the root is not attached anywhere.
     */
    @NonNull
    public static FragmentPassportPhotoAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing attachToParent as true needs a non-null parent, because the root is added with
     * parent.addView.
     */
    @NonNull
    public static FragmentPassportPhotoAttachmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching, so inflate returns the layout root rather
        // than the parent, while a given parent still supplies LayoutParams; the root is added by
        // hand below.
        View root = inflater.inflate(R.layout.fragment_passport_photo_attachment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves each id below rootView in turn, and the order decides which id is reported when
     * several are missing: if both title and toolbar are absent, the error names title.
     */
    @NonNull
    public static FragmentPassportPhotoAttachmentBinding bind(@NonNull View rootView) {
        // Holds the id currently being tried, so after a break it still names the view that was
        // not found.
        int id;
        // Labelled block: any break skips the return and falls through to the throw after the
        // block.
        missingId: {
            // findChildViewById returns null when no descendant has the id; the cast throws
            // ClassCastException if the view found has another type.
            id = R.id.agreementCheckBox;
            CheckBox agreementCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (agreementCheckBox == null) {
                break missingId;
            }

            id = R.id.agreementContainer;
            LinearLayout agreementContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (agreementContainer == null) {
                break missingId;
            }

            id = R.id.agreementText;
            TextView agreementText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (agreementText == null) {
                break missingId;
            }

            id = R.id.continueButton;
            BrandButton continueButton = (BrandButton) ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            // Included layout: fetched as a plain View, then wrapped by PassportAddBinding.bind,
            // which can throw its own missing-id error before the later ids here are checked.
            id = R.id.mpAttachContainer;
            View mpAttachContainer = ViewBindings.findChildViewById(rootView, id);
            if (mpAttachContainer == null) {
                break missingId;
            }
            PassportAddBinding binding__mpAttachContainer = PassportAddBinding.bind(mpAttachContainer);

            // Same pattern with PassportPhotoNameBinding, which in turn requires picName and
            // remove inside the included view.
            id = R.id.mpPhotoInfo;
            View mpPhotoInfo = ViewBindings.findChildViewById(rootView, id);
            if (mpPhotoInfo == null) {
                break missingId;
            }
            PassportPhotoNameBinding binding__mpPhotoInfo = PassportPhotoNameBinding.bind(mpPhotoInfo);

            id = R.id.mpPreview;
            ImageView mpPreview = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (mpPreview == null) {
                break missingId;
            }

            id = R.id.passportMainPageText;
            HeaderText passportMainPageText = (HeaderText) ViewBindings.findChildViewById(rootView, id);
            if (passportMainPageText == null) {
                break missingId;
            }

            id = R.id.passportRegistrationPageSubtitle;
            BodyText passportRegistrationPageSubtitle = (BodyText) ViewBindings.findChildViewById(rootView, id);
            if (passportRegistrationPageSubtitle == null) {
                break missingId;
            }

            id = R.id.passportRegistrationPageText;
            HeaderText passportRegistrationPageText = (HeaderText) ViewBindings.findChildViewById(rootView, id);
            if (passportRegistrationPageText == null) {
                break missingId;
            }

            // A second PassportAddBinding, independent of the one for mpAttachContainer because it
            // binds a different included view.
            id = R.id.rpAttachContainer;
            View rpAttachContainer = ViewBindings.findChildViewById(rootView, id);
            if (rpAttachContainer == null) {
                break missingId;
            }
            PassportAddBinding binding__rpAttachContainer = PassportAddBinding.bind(rpAttachContainer);

            id = R.id.rpPhotoInfo;
            View rpPhotoInfo = ViewBindings.findChildViewById(rootView, id);
            if (rpPhotoInfo == null) {
                break missingId;
            }
            PassportPhotoNameBinding binding__rpPhotoInfo = PassportPhotoNameBinding.bind(rpPhotoInfo);

            id = R.id.rpPreview;
            ImageView rpPreview = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (rpPreview == null) {
                break missingId;
            }

            id = R.id.subtitle;
            BodyText subtitle = (BodyText) ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.title;
            HeaderText title = (HeaderText) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Last required view; reaching the return below means every lookup succeeded.
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after all children have been found.
            return new FragmentPassportPhotoAttachmentBinding((ConstraintLayout) rootView,
                    agreementCheckBox, agreementContainer, agreementText, continueButton,
                    binding__mpAttachContainer, binding__mpPhotoInfo, mpPreview,
                    passportMainPageText, passportRegistrationPageSubtitle,
                    passportRegistrationPageText, binding__rpAttachContainer,
                    binding__rpPhotoInfo, rpPreview, subtitle, title, toolbar);
        }
        // getResourceName turns the numeric id into a readable name of the form package:id/entry,
        // for example ending in id/agreementText when that view was missing.
        String missingId = rootView.getResources().getResourceName(id);
        // Failure is reported as a NullPointerException carrying that name rather than as a null
        // return, so bind never returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
