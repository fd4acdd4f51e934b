/*
 * Declares the data-binding type for the conversation_msg_out layout, holding a tariff status
 * ImageView and the text and time TextViews. All static factories delegate to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout ID. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent(). The library creates the concrete
 * subclass for the layout, and that subclass passes the found views into the protected
 * constructor.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public abstract class ConversationMsgOutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView tariffStatusIcon;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView time;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks; the
   * views are supplied already located.
   */
  protected ConversationMsgOutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView tariffStatusIcon, TextView text, TextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tariffStatusIcon = tariffStatusIcon;
    this.text = text;
    this.time = time;
  }

  @NonNull
  public static ConversationMsgOutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the component overload with the default component, no parent and no
    // attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ConversationMsgOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ConversationMsgOutBinding>inflateInternal(inflater, R.layout.conversation_msg_out, null, false, component);
  }

  @NonNull
  public static ConversationMsgOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adds the default binding component so callers need not pass one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ConversationMsgOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ConversationMsgOutBinding>inflateInternal(inflater, R.layout.conversation_msg_out, parent, attachToParent, component);
  }

  public static ConversationMsgOutBinding bind(@NonNull View view) {
    // Uses the default component; the view is expected to be inflated from conversation_msg_out.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConversationMsgOutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID selects which binding class the library constructs for the view.
    return ViewDataBinding.<ConversationMsgOutBinding>bind(component, view, R.layout.conversation_msg_out);
  }
}
