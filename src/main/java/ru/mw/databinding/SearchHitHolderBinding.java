/*
 * Builds a typed holder for the search_hit_holder layout: a RelativeLayout root with name and
 * description texts and a separator view. bind finds all three by id, in a fixed order, before
 * building the binding. The first absent one is reported by resource name in a
 * NullPointerException.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class SearchHitHolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BodyText description;

  @NonNull
  public final BodyText name;

  /**
   * Typed as plain View, so any view class under R.id.separator passes the lookup.
   */
  @NonNull
  public final View separator;

  private SearchHitHolderBinding(@NonNull RelativeLayout rootView,
      @NonNull BodyText description, @NonNull BodyText name, @NonNull View separator) {
    this.rootView = rootView;
    this.description = description;
    this.name = name;
    this.separator = separator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHitHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHitHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent, while attaching is left to the addView step.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.search_hit_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHitHolderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run description, name, separator. If both texts are missing, only description is
    // named.
    missingId: {
      id = R.id.description;
      BodyText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.name;
      BodyText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The layout root has to be a RelativeLayout, or this cast throws ClassCastException.
      return new SearchHitHolderBinding((RelativeLayout) rootView, description, name, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
