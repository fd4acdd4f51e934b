/*
 * Wraps the conversation_top_warning layout, a FrameLayout root containing one TextView under
 * R.id.warning_text. Inflation always passes through bind, which finds that TextView and rejects a
 * tree lacking it.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ConversationTopWarningBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Never null on a constructed instance, since bind throws before construction if the view is
   * absent.
   */
  @NonNull
  public final TextView warningText;

  private ConversationTopWarningBinding(@NonNull FrameLayout rootView,
      @NonNull TextView warningText) {
    this.rootView = rootView;
    this.warningText = warningText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationTopWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationTopWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so addView can attach below; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.conversation_top_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationTopWarningBinding bind(@NonNull View rootView) {
    // A missing warning_text makes bind throw a NullPointerException whose message names the
    // resource.
    TextView warningText = ViewBindings.findChildViewById(rootView, R.id.warning_text);
    if (warningText == null) {
      throw new NullPointerException(new StringBuilder("Missing required view with ID: ").append(rootView.getResources().getResourceName(R.id.warning_text)).toString());
    }
    // The cast throws ClassCastException unless the root is a FrameLayout.
    return new ConversationTopWarningBinding((FrameLayout) rootView, warningText);
  }
}
