/*
 * Abstract data-binding type for the list_item_favourite layout, exposing nine child views as
 * final fields: a FrameLayout, three RelativeLayouts and five TextViews. Its static inflate and
 * bind methods delegate to ViewDataBinding, which builds the binding object for the layout id. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public abstract class ListItemFavouriteBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bottomRelative;

  @NonNull
  public final FrameLayout cardContainer;

  @NonNull
  public final TextView closestRegularScheduler;

  @NonNull
  public final TextView favouriteAccount;

  @NonNull
  public final TextView favouriteAmount;

  @NonNull
  public final TextView favouriteProviderName;

  @NonNull
  public final TextView favouriteTitle;

  @NonNull
  public final RelativeLayout middleRelative;

  @NonNull
  public final RelativeLayout topRelative;

  /**
   * Subclasses pass the views in this order after the component, the root view and the count of
   * observed local fields. Each field is set once here.
   */
  protected ListItemFavouriteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout bottomRelative, FrameLayout cardContainer, TextView closestRegularScheduler,
      TextView favouriteAccount, TextView favouriteAmount, TextView favouriteProviderName,
      TextView favouriteTitle, RelativeLayout middleRelative, RelativeLayout topRelative) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomRelative = bottomRelative;
    this.cardContainer = cardContainer;
    this.closestRegularScheduler = closestRegularScheduler;
    this.favouriteAccount = favouriteAccount;
    this.favouriteAmount = favouriteAmount;
    this.favouriteProviderName = favouriteProviderName;
    this.favouriteTitle = favouriteTitle;
    this.middleRelative = middleRelative;
    this.topRelative = topRelative;
  }

  @NonNull
  public static ListItemFavouriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemFavouriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding object. root and attachToRoot
    // are handed through, so with attachToRoot true the view is added to root.
    return ViewDataBinding.<ListItemFavouriteBinding>inflateInternal(inflater, R.layout.list_item_favourite, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemFavouriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemFavouriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment: the view is created detached.
    return ViewDataBinding.<ListItemFavouriteBinding>inflateInternal(inflater, R.layout.list_item_favourite, null, false, component);
  }

  public static ListItemFavouriteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemFavouriteBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the superclass bind with this layout id, then narrows the result to this type.
    return (ListItemFavouriteBinding)bind(component, view, R.layout.list_item_favourite);
  }
}
