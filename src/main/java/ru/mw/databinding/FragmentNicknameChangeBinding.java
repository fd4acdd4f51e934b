/*
 * Binds fragment_nickname_change: a RelativeLayout root with a LinearLayout, a BrandButton and a
 * FrameLayout, each found below the root by ID. bind resolves the three IDs in order and hands the
 * views to the private constructor, so a binding exists only when all three are present. Callers
 * get the tree through either inflate overload or by passing an existing view to bind.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class FragmentNicknameChangeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout containerNicknameChange;

  /**
   * Holds the BrandButton under nickname_change_button_text; a view of another class there fails
   * the cast in bind.
   */
  @NonNull
  public final BrandButton nicknameChangeButtonText;

  @NonNull
  public final FrameLayout nicknameChangeEditTextContainer;

  private FragmentNicknameChangeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout containerNicknameChange,
      @NonNull BrandButton nicknameChangeButtonText,
      @NonNull FrameLayout nicknameChangeEditTextContainer) {
    this.rootView = rootView;
    this.containerNicknameChange = containerNicknameChange;
    this.nicknameChangeButtonText = nicknameChangeButtonText;
    this.nicknameChangeEditTextContainer = nicknameChangeEditTextContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNicknameChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNicknameChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_nickname_change, parent, false);
    // When attachToParent is true, parent must not be null, since it is dereferenced directly. The
    // single-argument inflate avoids this by passing false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNicknameChangeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each of the three lookups records its ID before breaking. The exception therefore names
      // whichever comes first among container_nickname_change, nickname_change_button_text and
      // nickname_change_edit_text_container.
      LinearLayout containerNicknameChange = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.container_nickname_change);
      if (containerNicknameChange == null) {
        id = R.id.container_nickname_change;
        break missingId;
      }

      BrandButton nicknameChangeButtonText = (BrandButton) ViewBindings.findChildViewById(rootView, R.id.nickname_change_button_text);
      if (nicknameChangeButtonText == null) {
        id = R.id.nickname_change_button_text;
        break missingId;
      }

      FrameLayout nicknameChangeEditTextContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.nickname_change_edit_text_container);
      if (nicknameChangeEditTextContainer == null) {
        id = R.id.nickname_change_edit_text_container;
        break missingId;
      }

      return new FragmentNicknameChangeBinding((RelativeLayout) rootView, containerNicknameChange,
          nicknameChangeButtonText, nicknameChangeEditTextContainer);
    }
    // Resources are taken from rootView itself, so the name is resolved through that view's
    // resources, for example package:id/container_nickname_change.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
