/*
 * Binding for the single_bill_display layout, whose RelativeLayout root holds two text lines, an
 * icon, a pay button, a progress bar and a FrameLayout. bind looks up each of the six children by
 * id. Each missing child causes an immediate exit, and the id that failed is turned into a
 * NullPointerException message. inflate inflates unattached, adds the view to the parent if asked
 * and then delegates to bind.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class SingleBillDisplayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final TextView billFirstLine;

  @NonNull
  public final ImageView billIcon;

  @NonNull
  public final TextView billPayButton;

  @NonNull
  public final ProgressBar billProgress;

  @NonNull
  public final TextView billSecondLine;

  @NonNull
  public final FrameLayout rightSide;

  private SingleBillDisplayBinding(@NonNull RelativeLayout rootLayout,
      @NonNull TextView billFirstLine, @NonNull ImageView billIcon,
      @NonNull TextView billPayButton, @NonNull ProgressBar billProgress,
      @NonNull TextView billSecondLine, @NonNull FrameLayout rightSide) {
    this.rootLayout = rootLayout;
    this.billFirstLine = billFirstLine;
    this.billIcon = billIcon;
    this.billPayButton = billPayButton;
    this.billProgress = billProgress;
    this.billSecondLine = billSecondLine;
    this.rightSide = rightSide;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SingleBillDisplayBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Breaking out of this labeled block skips the return and leaves id holding the id that
    // failed.
    missingId: {
      id = R.id.billFirstLine;
      // findChildViewById searches below rootView. For example, if billIcon is absent, id equals
      // R.id.billIcon when the block exits, so the message names that resource and later ids are
      // never checked.
      TextView billFirstLine = ViewBindings.findChildViewById(rootView, id);
      if (billFirstLine == null) {
        break missingId;
      }

      id = R.id.billIcon;
      ImageView billIcon = ViewBindings.findChildViewById(rootView, id);
      if (billIcon == null) {
        break missingId;
      }

      id = R.id.billPayButton;
      TextView billPayButton = ViewBindings.findChildViewById(rootView, id);
      if (billPayButton == null) {
        break missingId;
      }

      id = R.id.billProgress;
      ProgressBar billProgress = ViewBindings.findChildViewById(rootView, id);
      if (billProgress == null) {
        break missingId;
      }

      id = R.id.billSecondLine;
      TextView billSecondLine = ViewBindings.findChildViewById(rootView, id);
      if (billSecondLine == null) {
        break missingId;
      }

      id = R.id.rightSide;
      FrameLayout rightSide = ViewBindings.findChildViewById(rootView, id);
      if (rightSide == null) {
        break missingId;
      }

      // This is reached only when all six children were found. The root cast throws
      // ClassCastException if the layout root is not a RelativeLayout.
      return new SingleBillDisplayBinding((RelativeLayout) rootView, billFirstLine, billIcon,
          billPayButton, billProgress, billSecondLine, rightSide);
    }
    // getResourceName turns the numeric id into its full resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SingleBillDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleBillDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.single_bill_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
