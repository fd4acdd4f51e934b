/*
 * Binds the fragment_sbp_settings layout, which has a ConstraintLayout root, a RecyclerView, a
 * BodyText and an ImageView. The inflate overloads create the view tree. bind then resolves the
 * three children by id, in a fixed order, and stores them in final fields. A missing child ends
 * binding with a NullPointerException that names its resource, so a returned binding never holds a
 * null view.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class FragmentSbpSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final BodyText sbpInfoText;

  @NonNull
  public final ImageView sbpLogo;

  private FragmentSbpSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull BodyText sbpInfoText,
      @NonNull ImageView sbpLogo) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.sbpInfoText = sbpInfoText;
    this.sbpLogo = sbpLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSbpSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSbpSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout parameters only. The root is added to it separately, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sbp_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSbpSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // R.id.recyclerView is an app-wide id that other layouts also use. The lookup searches only
      // under this root, so matches elsewhere in the window are not found here.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sbpInfoText;
      BodyText sbpInfoText = ViewBindings.findChildViewById(rootView, id);
      if (sbpInfoText == null) {
        break missingId;
      }

      id = R.id.sbpLogo;
      ImageView sbpLogo = ViewBindings.findChildViewById(rootView, id);
      if (sbpLogo == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout. Otherwise it throws
      // ClassCastException after every child was found.
      return new FragmentSbpSettingsBinding((ConstraintLayout) rootView, recyclerView, sbpInfoText,
          sbpLogo);
    }
    // Reached only through a break, so id holds the lookup that returned null. If recyclerView is
    // present but sbpInfoText is absent, the message names sbpInfoText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
