/*
 * Binds the logo_masterpass layout, a FrameLayout that holds one image view. Inflating routes the
 * root through bind, which finds the image by its id. bind either returns the binding or throws a
 * NullPointerException naming the missing id.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class LogoMasterpassBinding implements ViewBinding {

  @NonNull private final FrameLayout rootView_;

  /**
   * Filled from the view with id R.id.masterpass, which does not match this field's name.
   */
  @NonNull public final ImageView masterpassLogo;

  private LogoMasterpassBinding(
    @NonNull FrameLayout rootView_,
    @NonNull ImageView masterpassLogo) {
    this.rootView_ = rootView_;
    this.masterpassLogo = masterpassLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static LogoMasterpassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogoMasterpassBinding inflate(
    @NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent,
    boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true the root is added to the
    // parent, which must then be non-null.
    View root_ =
      inflater.inflate(R.layout.logo_masterpass, parent, false);
    if (attachToParent) {
      parent.addView(root_);
    }
    return bind(root_);
  }

  @NonNull
  public static LogoMasterpassBinding bind(@NonNull View rootView_) {
    
    // A missing view is reported by its resource name.
    int id;
    missingId:
    {
      // The lookup searches among the root's children and their descendants by id, and the result
      // is cast to ImageView.
      ImageView masterpassLogo_ =
        (ImageView) ViewBindings.findChildViewById(rootView_, R.id.masterpass);
      if (masterpassLogo_ == null) {
        id = R.id.masterpass;
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a missing image is reported before a
      // wrong root type would be.
      return new LogoMasterpassBinding(
        (FrameLayout) rootView_,
        masterpassLogo_);
    }
    // The id saved before the break becomes its resource name in the exception message.
    String missingId = rootView_.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
