package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

/**
 * Binding whose root BodyText doubles as the text field; both refer to one view.
 */
public final class QiwiBodyTextIdRequestBinding implements ViewBinding {
  @NonNull
  private final BodyText root;

  @NonNull
  public final BodyText text;

  private QiwiBodyTextIdRequestBinding(@NonNull BodyText root, @NonNull BodyText text) {
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public BodyText getRoot() {
    return root;
  }

  @NonNull
  public static QiwiBodyTextIdRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QiwiBodyTextIdRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does, and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.qiwi_body_text_id_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QiwiBodyTextIdRequestBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a BodyText throws ClassCastException rather than a missing-view error.
    BodyText view = (BodyText) rootView;
    return new QiwiBodyTextIdRequestBinding(view, view);
  }
}
