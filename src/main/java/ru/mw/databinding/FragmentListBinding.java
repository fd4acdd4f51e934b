/*
 * Binds fragment_list: a LinearLayout root that also serves as contentLayout, a ListView under the
 * framework ID android.R.id.list, and two SwipeRefreshLayout children. bind checks the three child
 * IDs in a fixed order and stops at the first missing one. Only that ID is reported, even when
 * several are absent.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class FragmentListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final SwipeRefreshLayout swipeEmpty;

  private FragmentListBinding(@NonNull LinearLayout rootView, @NonNull ListView listView,
      @NonNull LinearLayout contentLayout, @NonNull SwipeRefreshLayout swipe,
      @NonNull SwipeRefreshLayout swipeEmpty) {
    this.rootView = rootView;
    this.listView = listView;
    this.contentLayout = contentLayout;
    this.swipe = swipe;
    this.swipeEmpty = swipeEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ListView uses the platform's android.R.id.list rather than an app ID, so a missing one
      // is reported as android:id/list.
      ListView listView = (ListView) ViewBindings.findChildViewById(rootView, android.R.id.list);
      if (listView == null) {
        id = android.R.id.list;
        break missingId;
      }

      // contentLayout is the root itself. This cast runs before the swipe lookups, so a root of
      // another type throws ClassCastException before a missing swipe ID can be reported.
      LinearLayout contentLayout = (LinearLayout) rootView;

      SwipeRefreshLayout swipe = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, R.id.swipe);
      if (swipe == null) {
        id = R.id.swipe;
        break missingId;
      }

      // For example, if swipe is present but swipe_empty is absent, id becomes R.id.swipe_empty
      // and the break skips construction.
      SwipeRefreshLayout swipeEmpty = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, R.id.swipe_empty);
      if (swipeEmpty == null) {
        id = R.id.swipe_empty;
        break missingId;
      }

      return new FragmentListBinding((LinearLayout) rootView, listView, contentLayout, swipe, 
          swipeEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
