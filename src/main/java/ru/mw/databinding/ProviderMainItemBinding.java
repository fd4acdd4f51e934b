package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.container.iconwithtext.VerticalItemWithIcon;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

/**
 * Binding where the root VerticalItemWithIcon is itself the icon view, so root and icon are the
 * same object.
 */
public final class ProviderMainItemBinding implements ViewBinding {
  @NonNull
  private final VerticalItemWithIcon root;

  @NonNull
  public final VerticalItemWithIcon icon;

  private ProviderMainItemBinding(@NonNull VerticalItemWithIcon root,
      @NonNull VerticalItemWithIcon icon) {
    this.root = root;
    this.icon = icon;
  }

  @Override
  @NonNull
  public VerticalItemWithIcon getRoot() {
    return root;
  }

  @NonNull
  public static ProviderMainItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProviderMainItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if any, only sets layout params; a true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.provider_main_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProviderMainItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    VerticalItemWithIcon view = (VerticalItemWithIcon) rootView;
    // The same instance is passed twice, so changes made through icon show on getRoot() and the
    // other way round.
    return new ProviderMainItemBinding(view, view);
  }
}
