/*
 * Binds the single provider row, a HorizontalItemWithIcon, of the p_t_provider_item layout.
 * inflate creates the layout under an optional parent and passes its root to bind. bind finds the
 * row by id or throws, naming the missing id.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.container.iconwithtext.HorizontalItemWithIcon;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class PTProviderItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under R.id.p_t_provider.
   */
  @NonNull
  public final HorizontalItemWithIcon provider;

  private PTProviderItemBinding(@NonNull FrameLayout rootView,
      @NonNull HorizontalItemWithIcon provider) {
    this.rootView = rootView;
    this.provider = provider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PTProviderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the item with no parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PTProviderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that bind receives the item root, not the parent.
    View root = inflater.inflate(R.layout.p_t_provider_item, parent, false);
    if (attachToParent) {
      // A null parent here throws NullPointerException when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PTProviderItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a miss can report its name.
    int id;
    missingId: {
      id = R.id.p_t_provider;
      HorizontalItemWithIcon provider = ViewBindings.findChildViewById(rootView, id);
      if (provider == null) {
        break missingId;
      }

      // Throws ClassCastException if the item's root is not a FrameLayout.
      return new PTProviderItemBinding((FrameLayout) rootView, provider);
    }
    // Names R.id.p_t_provider in the message when the row is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
