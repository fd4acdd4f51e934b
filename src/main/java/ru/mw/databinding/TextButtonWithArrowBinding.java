/*
 * View binding for text_button_with_arrow, whose whole layout is a single
 * TextWithContentAndArrowButton. That view is both the root and the button field. bind therefore
 * has no child lookup: it checks for null and casts. inflate creates the view detached, attaches
 * it to the parent only on request, then binds it.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valrilix.kit.ui.widget.button.brand.TextWithContentAndArrowButton;

import ru.mw.R;

public final class TextButtonWithArrowBinding implements ViewBinding {
  @NonNull
  private final TextWithContentAndArrowButton root;

  /**
   * Refers to the same object as root; both fields are set from the one view in bind.
   */
  @NonNull
  public final TextWithContentAndArrowButton button;

  private TextButtonWithArrowBinding(@NonNull TextWithContentAndArrowButton root,
      @NonNull TextWithContentAndArrowButton button) {
    this.root = root;
    this.button = button;
  }

  @Override
  @NonNull
  public TextWithContentAndArrowButton getRoot() {
    return root;
  }

  /**
   * No child search is needed because the button is the root itself.
   */
  @NonNull
  public static TextButtonWithArrowBinding bind(@NonNull View rootView) {
    // Checks for null explicitly, since the cast below would pass a null through unchanged instead
    // of failing.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a TextWithContentAndArrowButton.
    TextWithContentAndArrowButton button = (TextWithContentAndArrowButton) rootView;

    return new TextButtonWithArrowBinding((TextWithContentAndArrowButton) rootView, button);
  }

  @NonNull
  public static TextButtonWithArrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextButtonWithArrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the button itself, not the parent.
    View root = inflater.inflate(R.layout.text_button_with_arrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
