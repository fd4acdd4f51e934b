/*
 * Declares the data-binding type for the conversation_msg_in layout, holding a footer view plus
 * the text and time TextViews. Each static factory calls ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout ID. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent(). The library then creates the concrete subclass registered
 * for the layout, which hands the located views to the protected constructor.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public abstract class ConversationMsgInBinding extends ViewDataBinding {
  @NonNull
  public final View footer;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView time;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the three views
   * arrive already located.
   */
  protected ConversationMsgInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View footer, TextView text, TextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.footer = footer;
    this.text = text;
    this.time = time;
  }

  @NonNull
  public static ConversationMsgInBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the component overload with the default component, no parent and no
    // attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ConversationMsgInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ConversationMsgInBinding>inflateInternal(inflater, R.layout.conversation_msg_in, null, false, component);
  }

  @NonNull
  public static ConversationMsgInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Fills in the default binding component so callers need not supply one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ConversationMsgInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ConversationMsgInBinding>inflateInternal(inflater, R.layout.conversation_msg_in, parent, attachToParent, component);
  }

  public static ConversationMsgInBinding bind(@NonNull View view) {
    // Uses the default component; the view must already be inflated from conversation_msg_in.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConversationMsgInBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID tells the library which binding class to construct for the given view.
    return ViewDataBinding.<ConversationMsgInBinding>bind(component, view, R.layout.conversation_msg_in);
  }
}
