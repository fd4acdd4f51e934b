/*
 * Declares the three views of profile_nickname_header, a CardView root with a BodyText and an
 * ImageView, and provides static factories that inflate the layout or bind to an existing view.
 * Each inflate path ends in ViewDataBinding.inflateInternal and each bind path ends in
 * ViewDataBinding.bind with the nickname header layout id, and the library supplies the concrete
 * subclass that fills the fields. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valrilix.kit.ui.widget.text.BodyText;

import ru.mw.R;

public abstract class ProfileNicknameHeaderBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardRoot;

  @NonNull
  public final BodyText addedNickname;

  @NonNull
  public final ImageView nicknameChevron;

  /**
   * cardRoot is the layout root itself, so it is the same view the base class receives as _root.
   */
  protected ProfileNicknameHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardRoot, BodyText addedNickname, ImageView nicknameChevron) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardRoot = cardRoot;
    this.addedNickname = addedNickname;
    this.nicknameChevron = nicknameChevron;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the caller must add the
   * returned root view itself.
   */
  @NonNull
  public static ProfileNicknameHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ProfileNicknameHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProfileNicknameHeaderBinding>inflateInternal(inflater, R.layout.profile_nickname_header, root, attachToRoot, component);
  }

  /**
   * Passes no parent and does not attach, so the root has no layout parameters from a parent.
   */
  @NonNull
  public static ProfileNicknameHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ProfileNicknameHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProfileNicknameHeaderBinding>inflateInternal(inflater, R.layout.profile_nickname_header, null, false, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  public static ProfileNicknameHeaderBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on bind returning the binding generated for profile_nickname_header, so view
    // should be that layout's root.
    return (ProfileNicknameHeaderBinding)bind(component, view, R.layout.profile_nickname_header);
  }

  /**
   * Wraps an already inflated view instead of creating one, using the default component.
   */
  public static ProfileNicknameHeaderBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
}
