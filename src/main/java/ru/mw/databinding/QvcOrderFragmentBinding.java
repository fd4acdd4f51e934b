package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

/**
 * Binding for qvc_order_fragment; all five child views are required, so a layout lacking any of
 * them cannot be bound.
 */
public final class QvcOrderFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final BodyText qvcOrderBody;

  @NonNull
  public final LinearLayout qvcOrderContent;

  @NonNull
  public final HeaderText qvcOrderHeader;

  @NonNull
  public final ProgressBar qvcOrderProgress;

  @NonNull
  public final BodyText qvcOrderToMain;

  private QvcOrderFragmentBinding(@NonNull ConstraintLayout root,
      @NonNull BodyText qvcOrderBody, @NonNull LinearLayout qvcOrderContent,
      @NonNull HeaderText qvcOrderHeader, @NonNull ProgressBar qvcOrderProgress,
      @NonNull BodyText qvcOrderToMain) {
    this.root = root;
    this.qvcOrderBody = qvcOrderBody;
    this.qvcOrderContent = qvcOrderContent;
    this.qvcOrderHeader = qvcOrderHeader;
    this.qvcOrderProgress = qvcOrderProgress;
    this.qvcOrderToMain = qvcOrderToMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static QvcOrderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvcOrderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; attachment is the addView below, which throws if parent
    // is null.
    View root = inflater.inflate(R.layout.qvc_order_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvcOrderFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // Order is body, content, header, progress, to_main; the first null found is the only id
    // reported.
    missingId: {
      id = R.id.qvc_order_body;
      // A view present under an id but of another type throws ClassCastException, not the
      // missing-view error.
      BodyText qvcOrderBody = (BodyText) ViewBindings.findChildViewById(rootView, R.id.qvc_order_body);
      if (qvcOrderBody == null) {
        break missingId;
      }

      id = R.id.qvc_order_content;
      LinearLayout qvcOrderContent = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.qvc_order_content);
      if (qvcOrderContent == null) {
        break missingId;
      }

      id = R.id.qvc_order_header;
      HeaderText qvcOrderHeader = (HeaderText) ViewBindings.findChildViewById(rootView, R.id.qvc_order_header);
      if (qvcOrderHeader == null) {
        break missingId;
      }

      id = R.id.qvc_order_progress;
      ProgressBar qvcOrderProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.qvc_order_progress);
      if (qvcOrderProgress == null) {
        break missingId;
      }

      id = R.id.qvc_order_to_main;
      BodyText qvcOrderToMain = (BodyText) ViewBindings.findChildViewById(rootView, R.id.qvc_order_to_main);
      if (qvcOrderToMain == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a non-ConstraintLayout root still
      // fails, just later.
      return new QvcOrderFragmentBinding((ConstraintLayout) rootView, qvcOrderBody,
          qvcOrderContent, qvcOrderHeader, qvcOrderProgress, qvcOrderToMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
