/*
 * Binds the four child views of a relative-layout row: two text lines, an icon and a counter text.
 * Callers get typed fields instead of repeated lookups. inflate builds the tree and hands it to
 * bind. bind looks up each child in a fixed order and either returns a binding holding all four or
 * throws, naming the first one not found.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class TopBillDisplayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView billCounter;

  @NonNull
  public final TextView billFirstLine;

  @NonNull
  public final ImageView billIcon;

  @NonNull
  public final TextView billSecondLine;

  private TopBillDisplayBinding(@NonNull RelativeLayout rootView, @NonNull TextView billCounter,
      @NonNull TextView billFirstLine, @NonNull ImageView billIcon,
      @NonNull TextView billSecondLine) {
    this.rootView = rootView;
    this.billCounter = billCounter;
    this.billFirstLine = billFirstLine;
    this.billIcon = billIcon;
    this.billSecondLine = billSecondLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopBillDisplayBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one shared error path. id always holds the last
    // id tried, so the message names the missing view. For example, if billCounter and
    // billFirstLine are found but billIcon is not, id is R.id.billIcon when the break happens, and
    // billSecondLine is never looked up.
    missingId: {
      id = R.id.billCounter;
      // The cast throws ClassCastException if the layout puts a view of another type under this
      // id.
      TextView billCounter = (TextView) ViewBindings.findChildViewById(rootView, R.id.billCounter);
      if (billCounter == null) {
        break missingId;
      }

      id = R.id.billFirstLine;
      TextView billFirstLine = (TextView) ViewBindings.findChildViewById(rootView, R.id.billFirstLine);
      if (billFirstLine == null) {
        break missingId;
      }

      id = R.id.billIcon;
      ImageView billIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.billIcon);
      if (billIcon == null) {
        break missingId;
      }

      id = R.id.billSecondLine;
      TextView billSecondLine = (TextView) ViewBindings.findChildViewById(rootView, R.id.billSecondLine);
      if (billSecondLine == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, and a root that is not a
      // RelativeLayout throws ClassCastException here.
      return new TopBillDisplayBinding((RelativeLayout) rootView, billCounter, billFirstLine,
          billIcon, billSecondLine);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name for
    // the message, and only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TopBillDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopBillDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater only uses parent for layout params. If
    // attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.top_bill_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
