/*
 * Declares the view fields of the list_item_info data binding (title and content texts, an image
 * and its progress bar) and the static entry points that create a binding from a LayoutInflater or
 * from an existing view. Both go through ViewDataBinding, which picks the concrete binding class
 * by layout id.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

/** Data binding base for list_item_info; ListItemInfoBindingImpl fills the view fields. */
public abstract class ListItemInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView infoTitle;

  @NonNull
  public final TextView infoContent;

  @NonNull
  public final ImageView infoImage;

  @NonNull
  public final ProgressBar infoImageProgressbar;

  /**
   * _localFieldCount is how many observable fields the binding tracks; it goes straight to
   * ViewDataBinding.
   */
  protected ListItemInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView infoTitle, TextView infoContent, ImageView infoImage, ProgressBar infoImageProgressbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.infoTitle = infoTitle;
    this.infoContent = infoContent;
    this.infoImage = infoImage;
    this.infoImageProgressbar = infoImageProgressbar;
  }

  @NonNull
  public static ListItemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the app-wide default DataBindingComponent; attachToParent is passed through, so the
    // inflater itself attaches when it is true.
    return ViewDataBinding.<ListItemInfoBinding>inflateInternal(inflater, R.layout.list_item_info, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static ListItemInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from list_item_info; component may be null.
    return (ListItemInfoBinding)bind(component, view, R.layout.list_item_info);
  }
}
