/*
 * Maps the fragment_boost_identification layout to typed fields for a screen with a title, body
 * text, lock and close images, and primary and secondary buttons inside a LinearLayout container.
 * The two inflate overloads differ only in how they handle the parent, and both end in bind. bind
 * checks seven ids in turn and builds the immutable holder from them under a FrameLayout root.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import ru.mw.R;

public final class FragmentBoostIdentificationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BodyText body;

  /**
   * Comes from the id boost_ident_screen; the root itself is the FrameLayout, not this container.
   */
  @NonNull
  public final LinearLayout boostIdentScreen;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final BrandButton primaryButton;

  /**
   * Bound from the id secondaryBrandButton yet typed as SimpleButton, so the view under that id
   * must be a SimpleButton.
   */
  @NonNull
  public final SimpleButton secondaryButton;

  @NonNull
  public final HeaderText title;

  private FragmentBoostIdentificationBinding(@NonNull FrameLayout rootView,
      @NonNull BodyText body, @NonNull LinearLayout boostIdentScreen, @NonNull ImageView close,
      @NonNull ImageView lock, @NonNull BrandButton primaryButton,
      @NonNull SimpleButton secondaryButton, @NonNull HeaderText title) {
    this.rootView = rootView;
    this.body = body;
    this.boostIdentScreen = boostIdentScreen;
    this.close = close;
    this.lock = lock;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoostIdentificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoostIdentificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater. parent only shapes the root's layout params, and
    // addView below attaches the root when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_boost_identification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoostIdentificationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.body;
      BodyText body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.boost_ident_screen;
      LinearLayout boostIdentScreen = ViewBindings.findChildViewById(rootView, id);
      if (boostIdentScreen == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      BrandButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // Id and field name differ here, so a missing view is reported as secondaryBrandButton, not
      // secondaryButton.
      id = R.id.secondaryBrandButton;
      SimpleButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.title;
      HeaderText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Runs only when all seven lookups returned a view; the cast needs a FrameLayout root.
      return new FragmentBoostIdentificationBinding((FrameLayout) rootView, body, boostIdentScreen,
          close, lock, primaryButton, secondaryButton, title);
    }
    // The labelled exit lands here with id still set to the lookup that failed. For example, it
    // names lock when body, boost_ident_screen and close were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
