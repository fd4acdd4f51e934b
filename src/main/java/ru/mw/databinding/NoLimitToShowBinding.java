/*
 * Gives typed access to the button, header and subtitle of the no_limit_to_show layout. Both
 * inflate overloads inflate R.layout.no_limit_to_show and pass its root to bind. bind resolves
 * each child by id and refuses to build an instance if any one of them is missing.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class NoLimitToShowBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's top element has to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleButton noLimitToShowButton;

  @NonNull
  public final HeaderText noLimitToShowHeader;

  @NonNull
  public final BodyText noLimitToShowSubtitle;

  private NoLimitToShowBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleButton noLimitToShowButton, @NonNull HeaderText noLimitToShowHeader,
      @NonNull BodyText noLimitToShowSubtitle) {
    this.rootView = rootView;
    this.noLimitToShowButton = noLimitToShowButton;
    this.noLimitToShowHeader = noLimitToShowHeader;
    this.noLimitToShowSubtitle = noLimitToShowSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoLimitToShowBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the views without a parent and without attaching them; the caller adds getRoot()
    // wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoLimitToShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching is done separately so that the returned root is
    // the inflated layout and not the parent.
    View root = inflater.inflate(R.layout.no_limit_to_show, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent set to true throws NullPointerException at this
      // call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoLimitToShowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a miss can report its name.
    int id;
    // The lookup order is button, header, subtitle. If both the header and the subtitle are
    // missing, lookup stops at the header, and only its name is reported.
    missingId: {
      id = R.id.no_limit_to_show_button;
      SimpleButton noLimitToShowButton = ViewBindings.findChildViewById(rootView, id);
      if (noLimitToShowButton == null) {
        break missingId;
      }

      id = R.id.no_limit_to_show_header;
      HeaderText noLimitToShowHeader = ViewBindings.findChildViewById(rootView, id);
      if (noLimitToShowHeader == null) {
        break missingId;
      }

      id = R.id.no_limit_to_show_subtitle;
      BodyText noLimitToShowSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (noLimitToShowSubtitle == null) {
        break missingId;
      }

      return new NoLimitToShowBinding((LinearLayout) rootView, noLimitToShowButton,
          noLimitToShowHeader, noLimitToShowSubtitle);
    }
    // Turns the numeric id of the failed lookup into its resource name, so the exception message
    // names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
