/*
 * Binds the fragment_subscriptions_list layout: a RelativeLayout root holding a toolbar, a
 * description text, a recycler view, two LinearLayout containers and an included subtree for the
 * empty state. bind resolves each child by ID. The empty-state view is not stored raw but wrapped
 * in its own StubForEmptySubscriptionsListBinding, so callers reach its children through a nested
 * binding. The first child that is not found ends bind with a NullPointerException naming its ID.
 */
package ru.mw.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R2;

public final class FragmentSubscriptionsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field is a nested binding, not a View; its root is the view found under the
   * stubForEmptySubscriptionsList ID.
   */
  @NonNull
  public final StubForEmptySubscriptionsListBinding stubForEmptySubscriptionsList;

  @NonNull
  public final LinearLayout subscriptionListContainer;

  @NonNull
  public final BodyText subscriptionListDescription;

  @NonNull
  public final RecyclerView subscriptionsListRecyclerView;

  @NonNull
  public final LinearLayout subscriptionsListSbpLogoContainer;

  @NonNull
  public final Toolbar subscriptionsListToolbar;

  private FragmentSubscriptionsListBinding(@NonNull RelativeLayout rootView,
      @NonNull StubForEmptySubscriptionsListBinding stubForEmptySubscriptionsList,
      @NonNull LinearLayout subscriptionListContainer,
      @NonNull BodyText subscriptionListDescription,
      @NonNull RecyclerView subscriptionsListRecyclerView,
      @NonNull LinearLayout subscriptionsListSbpLogoContainer,
      @NonNull Toolbar subscriptionsListToolbar) {
    this.rootView = rootView;
    this.stubForEmptySubscriptionsList = stubForEmptySubscriptionsList;
    this.subscriptionListContainer = subscriptionListContainer;
    this.subscriptionListDescription = subscriptionListDescription;
    this.subscriptionsListRecyclerView = subscriptionsListRecyclerView;
    this.subscriptionsListSbpLogoContainer = subscriptionsListSbpLogoContainer;
    this.subscriptionsListToolbar = subscriptionsListToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the root is attached separately when
    // attachToParent is true.
    View root = inflater.inflate(R2.layout.fragment_subscriptions_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionsListBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks to the error path with id still set to the ID that failed.
    missingId: {
      id = R2.id.stubForEmptySubscriptionsList;
      View stubForEmptySubscriptionsList = ViewBindings.findChildViewById(rootView, id);
      if (stubForEmptySubscriptionsList == null) {
        break missingId;
      }
      // Runs the nested bind immediately, so any exception it throws propagates before the
      // remaining children here are checked.
      StubForEmptySubscriptionsListBinding binding_stubForEmptySubscriptionsList = StubForEmptySubscriptionsListBinding.bind(stubForEmptySubscriptionsList);

      id = R2.id.subscriptionListContainer;
      LinearLayout subscriptionListContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionListContainer == null) {
        break missingId;
      }

      id = R2.id.subscriptionListDescription;
      BodyText subscriptionListDescription = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionListDescription == null) {
        break missingId;
      }

      id = R2.id.subscriptionsListRecyclerView;
      RecyclerView subscriptionsListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsListRecyclerView == null) {
        break missingId;
      }

      id = R2.id.subscriptionsListSbpLogoContainer;
      LinearLayout subscriptionsListSbpLogoContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsListSbpLogoContainer == null) {
        break missingId;
      }

      id = R2.id.subscriptionsListToolbar;
      Toolbar subscriptionsListToolbar = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsListToolbar == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, which throws ClassCastException if the layout's root
      // is another type.
      return new FragmentSubscriptionsListBinding((RelativeLayout) rootView,
          binding_stubForEmptySubscriptionsList, subscriptionListContainer,
          subscriptionListDescription, subscriptionsListRecyclerView,
          subscriptionsListSbpLogoContainer, subscriptionsListToolbar);
    }
    // For example, if only subscriptionsListToolbar is missing, every earlier lookup succeeds and
    // the message ends with its package:type/entry name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
