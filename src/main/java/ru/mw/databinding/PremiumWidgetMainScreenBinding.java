/*
 * Declares the abstract data-binding holder for premium_widget_main_screen, a layout with a card,
 * an icon, a text and a continue button. The inflate overloads call
 * ViewDataBinding.inflateInternal with this layout id. If the caller gives no binding component,
 * they use DataBindingUtil.getDefaultComponent. bind and bindTo attach a binding to a view that is
 * already inflated, and the library supplies the concrete subclass. Callers reach the four views
 * through the public final fields.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public abstract class PremiumWidgetMainScreenBinding extends ViewDataBinding {

  @NonNull
  public final Button continueUsing;

  @NonNull
  public final CardView premiumWidgetCard;

  @NonNull
  public final ImageView premiumWidgetIcon;

  @NonNull
  public final TextView premiumWidgetText;

  /**
   * The local field count goes to the ViewDataBinding constructor, which sets up tracking for that
   * many observable fields.
   */
  protected PremiumWidgetMainScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button continueUsing, CardView premiumWidgetCard,
      ImageView premiumWidgetIcon, TextView premiumWidgetText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.continueUsing = continueUsing;
    this.premiumWidgetCard = premiumWidgetCard;
    this.premiumWidgetIcon = premiumWidgetIcon;
    this.premiumWidgetText = premiumWidgetText;
  }

  @NonNull
  public static PremiumWidgetMainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and defers to the four-argument overload, so the deprecated
    // path is shared.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PremiumWidgetMainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is handed directly to inflateInternal, which attaches the view to root when it
    // is true.
    return ViewDataBinding.<PremiumWidgetMainScreenBinding>inflateInternal(inflater, R.layout.premium_widget_main_screen, root, attachToRoot, component);
  }

  @NonNull
  public static PremiumWidgetMainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the result is detached and gets no parent-derived layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PremiumWidgetMainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixes root to null and attach to false for the parentless inflate.
    return ViewDataBinding.<PremiumWidgetMainScreenBinding>inflateInternal(inflater, R.layout.premium_widget_main_screen, null, false, component);
  }

  @Deprecated
  public static PremiumWidgetMainScreenBinding bindTo(@NonNull View view, @Nullable Object component) {
    // The view must come from premium_widget_main_screen, because that layout id decides which
    // binding is produced.
    return ViewDataBinding.<PremiumWidgetMainScreenBinding>bind(component, view, R.layout.premium_widget_main_screen);
  }

  public static PremiumWidgetMainScreenBinding bind(@NonNull View view) {
    return bindTo(view, DataBindingUtil.getDefaultComponent());
  }
}
