/*
 * Binds personal_data_retry_download, a FrameLayout with one required child, retryDownload.
 * inflate creates the tree and passes its root to bind, which finds the child or throws naming its
 * id.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

/**
 * View binding for R.layout.personal_data_retry_download: the views its users reach, by id.
 */
public final class PersonalDataRetryDownloadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View retryDownload;

  private PersonalDataRetryDownloadBinding(@NonNull FrameLayout rootView, @NonNull View retryDownload) {
    this.rootView = rootView;
    this.retryDownload = retryDownload;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalDataRetryDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalDataRetryDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps inflate returning the layout root for bind; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.personal_data_retry_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalDataRetryDownloadBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets the single failed lookup jump to the shared error path with id set.
    missingId: {
      id = R.id.retryDownload;
      View retryDownload = ViewBindings.findChildViewById(rootView, id);
      if (retryDownload == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root, or it throws ClassCastException.
      return new PersonalDataRetryDownloadBinding((FrameLayout) rootView, retryDownload);
    }
    // Only reached when retryDownload is missing; the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
