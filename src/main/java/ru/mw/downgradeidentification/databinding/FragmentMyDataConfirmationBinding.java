/*
 * Binds a ConstraintLayout-rooted layout made of a toolbar, a title, a RecyclerView for the listed
 * data, two buttons, and an error stub with its own image, title and subtitle. inflate creates the
 * tree from AppResources.Layout.fragment_my_data_confirmation, adds it to a parent if asked, and
 * passes it to bind. bind finds all nine children by id in field order and returns an instance
 * only when none is missing. Otherwise it throws NullPointerException with the missing view's
 * resource name.
 */
package ru.mw.downgradeidentification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMyDataConfirmationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final BrandButton continueIdent;

  @NonNull
  public final SimpleButton errorOnData;

  @NonNull
  public final LinearLayout errorStub;

  @NonNull
  public final BodyText errorSubtitle;

  @NonNull
  public final HeaderText errorTitle;

  @NonNull
  public final ImageView finalScreenImage;

  /**
   * Only the RecyclerView itself is fetched; nothing here sets an adapter or layout manager on it,
   * so the caller has to supply both.
   */
  @NonNull
  public final RecyclerView personalDataContainer;

  @NonNull
  public final HeaderText title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Ten positional parameters in which errorTitle and title are both HeaderText. Swapping them
   * still compiles, so the order must match the call in bind.
   */
  private FragmentMyDataConfirmationBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull BrandButton continueIdent, @NonNull SimpleButton errorOnData,
      @NonNull LinearLayout errorStub, @NonNull BodyText errorSubtitle,
      @NonNull HeaderText errorTitle, @NonNull ImageView finalScreenImage,
      @NonNull RecyclerView personalDataContainer, @NonNull HeaderText title,
      @NonNull Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.continueIdent = continueIdent;
    this.errorOnData = errorOnData;
    this.errorStub = errorStub;
    this.errorSubtitle = errorSubtitle;
    this.errorTitle = errorTitle;
    this.finalScreenImage = finalScreenImage;
    this.personalDataContainer = personalDataContainer;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentMyDataConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving placement of getRoot() to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyDataConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built from it; attachToRoot is false and
    // any adding happens separately below.
    View root = inflater.inflate(ru.mw.downgradeidentification.AppResources.Layout.fragment_my_data_confirmation, parent, false);
    // attachToParent true needs a non-null parent for addView. The view is added before bind, so
    // it stays in parent if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyDataConfirmationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, so with several views absent only the first is named. For
      // example, if both continueIdent and toolbar are missing, the message names continueIdent.
      id = ru.mw.downgradeidentification.AppResources.Id.continueIdent;
      BrandButton continueIdent = ViewBindings.findChildViewById(rootView, id);
      if (continueIdent == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.errorOnData;
      SimpleButton errorOnData = ViewBindings.findChildViewById(rootView, id);
      if (errorOnData == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.errorStub;
      LinearLayout errorStub = ViewBindings.findChildViewById(rootView, id);
      if (errorStub == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.errorSubtitle;
      BodyText errorSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (errorSubtitle == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.errorTitle;
      HeaderText errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.finalScreenImage;
      ImageView finalScreenImage = ViewBindings.findChildViewById(rootView, id);
      if (finalScreenImage == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.personalDataContainer;
      RecyclerView personalDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (personalDataContainer == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.title;
      HeaderText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all nine lookups succeed; any other root
      // type throws ClassCastException here.
      return new FragmentMyDataConfirmationBinding((ConstraintLayout) rootView, continueIdent,
          errorOnData, errorStub, errorSubtitle, errorTitle, finalScreenImage, personalDataContainer,
          title, toolbar);
    }
    // Reached only through a break, so id is the one whose lookup failed; getResourceName returns
    // its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
