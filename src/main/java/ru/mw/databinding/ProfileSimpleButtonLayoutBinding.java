package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.button.simple.SimpleButton;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

/**
 * Binding for a layout whose root is the SimpleButton itself, so no child views are looked up.
 */
public final class ProfileSimpleButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final SimpleButton root;

  private ProfileSimpleButtonLayoutBinding(@NonNull SimpleButton root) {
    this.root = root;
  }

  @Override
  @NonNull
  public SimpleButton getRoot() {
    return root;
  }

  @NonNull
  public static ProfileSimpleButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSimpleButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent only supplies layout params; attaching is left to the addView
    // below so it happens at most once.
    View root = inflater.inflate(R.layout.profile_simple_button_layout, parent, false);
    // With attachToParent true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSimpleButtonLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    SimpleButton view = (SimpleButton) rootView;
    return new ProfileSimpleButtonLayoutBinding(view);
  }
}
