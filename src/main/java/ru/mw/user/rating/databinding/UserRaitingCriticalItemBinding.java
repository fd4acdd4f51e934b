/*
 * Wraps the user_raiting_critical_item layout: a LinearLayout root holding a title text and a
 * RecyclerView. bind casts the root to serve as content, then looks up the title under
 * criticalTitle and the list under itemHorizontalRv. It throws NullPointerException naming the
 * first id that is missing. The binding only hands the views over; it configures nothing on them.
 */
package ru.mw.user.rating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import userrating.R;

public final class UserRaitingCriticalItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RecyclerView itemHorizontalRv;

  @NonNull
  public final BodyText title;

  private UserRaitingCriticalItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout content, @NonNull RecyclerView itemHorizontalRv,
      @NonNull BodyText title) {
    this.rootView = rootView;
    this.content = content;
    this.itemHorizontalRv = itemHorizontalRv;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserRaitingCriticalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserRaitingCriticalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_raiting_critical_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserRaitingCriticalItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.criticalTitle;
      // The field is named title, but the id it is found by is criticalTitle.
      BodyText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.itemHorizontalRv;
      // The RecyclerView is returned as found, with no adapter or layout manager set here. Callers
      // must attach both before any rows appear.
      RecyclerView itemHorizontalRv = ViewBindings.findChildViewById(rootView, id);
      if (itemHorizontalRv == null) {
        break missingId;
      }

      // Arguments follow the constructor order (content, list, title), not the lookup order
      // (title, then list).
      return new UserRaitingCriticalItemBinding((LinearLayout) rootView, content,
          itemHorizontalRv, title);
    }
    // id holds whichever of criticalTitle or itemHorizontalRv failed last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
