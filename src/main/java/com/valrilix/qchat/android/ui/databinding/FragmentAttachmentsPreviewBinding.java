/*
 * Inflates or wraps the fragment_attachments_preview layout, whose ConstraintLayout root holds
 * eight required views: an app bar, a toolbar, back and next buttons, a bottom layout, two text
 * views and a ViewPager. bind finds each by id in a fixed order, and the first one missing ends
 * the search with a NullPointerException naming that id. A binding is only built once all eight
 * are found, so every public field of an instance is non-null.
 */
package com.valrilix.qchat.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R2;

public final class FragmentAttachmentsPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageButton next;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView userText;

  @NonNull
  public final ViewPager viewPager;

  private FragmentAttachmentsPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageButton back,
      @NonNull LinearLayout bottomLayout, @NonNull TextView dateText,
      @NonNull ImageButton next, @NonNull Toolbar toolbar, @NonNull TextView userText,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.back = back;
    this.bottomLayout = bottomLayout;
    this.dateText = dateText;
    this.next = next;
    this.toolbar = toolbar;
    this.userText = userText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttachmentsPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttachmentsPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so that attaching happens only through addView below; with attachToParent
    // true and a null parent, that call throws NullPointerException.
    View root = inflater.inflate(R2.layout.fragment_attachments_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttachmentsPreviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so it can be reported by name.
    int id;
    missingId: {
      // Field names differ from ids: date gives dateText, user userText.
      id = R2.id.appBar;
      // The lookup is generic, so a view found under an id but of another class throws
      // ClassCastException at its assignment; this holds for each of the eight lookups.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // Except for date and user, every id here matches its field name.
      id = R2.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R2.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R2.id.date;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R2.id.next;
      ImageButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R2.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R2.id.user;
      TextView userText = ViewBindings.findChildViewById(rootView, id);
      if (userText == null) {
        break missingId;
      }

      id = R2.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; arguments follow the constructor
      // order, which matches the lookup order.
      return new FragmentAttachmentsPreviewBinding((ConstraintLayout) rootView, appBar,
          back, bottomLayout, dateText, next, toolbar, userText, viewPager);
    }
    // Example: when toolbar is missing, id holds R2.id.toolbar, and user and viewPager are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
