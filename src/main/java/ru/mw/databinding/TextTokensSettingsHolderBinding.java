/*
 * View binding for text_tokens_settings_holder: a LinearLayout root containing one QiwiText with
 * R.id.plain_text. bind looks for that view and throws with its resource name when it is absent.
 * inflate builds the tree detached, optionally adds it to the parent, and hands the root to bind.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.text.QiwiText;

import ru.mw.R;

public final class TextTokensSettingsHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final QiwiText plainText;

  private TextTokensSettingsHolderBinding(@NonNull LinearLayout rootLayout,
      @NonNull QiwiText plainText) {
    this.rootLayout = rootLayout;
    this.plainText = plainText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * The root must be a LinearLayout, or the cast throws ClassCastException; a missing
   * R.id.plain_text child throws NullPointerException instead.
   */
  @NonNull
  public static TextTokensSettingsHolderBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.plain_text;
      // findChildViewById returns the child already typed as QiwiText; a view of another type
      // there fails with ClassCastException.
      QiwiText plainText = ViewBindings.findChildViewById(view, R.id.plain_text);
      if (plainText == null) {
        // Skips the return, so the code below reports R.id.plain_text as missing.
        break missingId;
      }

      return new TextTokensSettingsHolderBinding((LinearLayout) view, plainText);
    }
    String name = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }

  @NonNull
  public static TextTokensSettingsHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextTokensSettingsHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the root of this layout as the view that is bound.
    View root = inflater.inflate(R.layout.text_tokens_settings_holder, parent, false);
    if (attachToParent) {
      // Only attached when asked, after inflation, matching the result of attachToRoot true.
      parent.addView(root);
    }
    return bind(root);
  }
}
