/*
 * Binds the fragment_contact_center layout, whose root is a ScrollView, to typed fields for two
 * call containers, a chat button, a chat card and a title. The inflate overloads build the view
 * tree and pass its root to bind. bind resolves the five children in a fixed order and constructs
 * the binding only when all are found. Otherwise it throws a NullPointerException carrying the
 * resource name of the first id that failed, and no binding is returned.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.text.HeaderText;

import ru.mw.R;

public final class FragmentContactCenterBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Field names differ from the layout ids: this field is found under callKZ and callRuContainer
   * under callRU, which matters when matching fields to the layout.
   */
  @NonNull
  public final FrameLayout callKzContainer;

  @NonNull
  public final FrameLayout callRuContainer;

  @NonNull
  public final BrandButton chatButton;

  @NonNull
  public final LinearLayout chatCard;

  @NonNull
  public final HeaderText title;

  private FragmentContactCenterBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout callKzContainer, @NonNull FrameLayout callRuContainer,
      @NonNull BrandButton chatButton, @NonNull LinearLayout chatCard,
      @NonNull HeaderText title) {
    this.rootView = rootView;
    this.callKzContainer = callKzContainer;
    this.callRuContainer = callRuContainer;
    this.chatButton = chatButton;
    this.chatCard = chatCard;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the return value is the ScrollView itself; a non-null parent
    // only lends layout params.
    View root = inflater.inflate(R.layout.fragment_contact_center, parent, false);
    // attachToParent true with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactCenterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run callKZ, callRU, chatButton, chatCard, title; with chatCard and title both
    // missing, id holds chatCard at the break and title is never checked.
    missingId: {
      id = R.id.callKZ;
      FrameLayout callKzContainer = ViewBindings.findChildViewById(rootView, id);
      if (callKzContainer == null) {
        break missingId;
      }

      id = R.id.callRU;
      FrameLayout callRuContainer = ViewBindings.findChildViewById(rootView, id);
      if (callRuContainer == null) {
        break missingId;
      }

      id = R.id.chatButton;
      // The generic result is cast to BrandButton at this assignment, so a view of another class
      // under this id throws ClassCastException instead of breaking out with the missing-id
      // message.
      BrandButton chatButton = ViewBindings.findChildViewById(rootView, id);
      if (chatButton == null) {
        break missingId;
      }

      id = R.id.chatCard;
      LinearLayout chatCard = ViewBindings.findChildViewById(rootView, id);
      if (chatCard == null) {
        break missingId;
      }

      id = R.id.title;
      HeaderText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached after all five lookups succeed; rootView must be a ScrollView or the cast
      // throws ClassCastException.
      return new FragmentContactCenterBinding((ScrollView) rootView, callKzContainer, callRuContainer,
          chatButton, chatCard, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
