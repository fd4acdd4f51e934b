/*
 * Binds the fragment_web_master layout, a LinearLayout root holding one FrameLayout,
 * webmasterContent. inflate creates the view tree and passes its root to bind, which finds the
 * frame by id. When the frame is missing, bind throws a NullPointerException carrying the id's
 * resource name.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

/**
 * View binding for R.layout.fragment_web_master: the views its users reach, by id.
 */
public final class FragmentWebMasterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout webmasterContent;

  private FragmentWebMasterBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout webmasterContent) {
    this.rootView = rootView;
    this.webmasterContent = webmasterContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebMasterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebMasterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached and added afterwards so that bind receives the layout's
    // root rather than parent. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_web_master, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebMasterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.webmasterContent;
      FrameLayout webmasterContent = ViewBindings.findChildViewById(rootView, id);
      if (webmasterContent == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new FragmentWebMasterBinding((LinearLayout) rootView, webmasterContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
