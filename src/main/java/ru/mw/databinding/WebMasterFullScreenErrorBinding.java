/*
 * Inflates or wraps the web_master_full_screen_error layout and exposes its RelativeLayout root
 * together with a body text, a retry link and a header title. bind resolves the three children in
 * the order body, retry, title and throws a NullPointerException naming the first ID it cannot
 * find, so a returned binding never carries null views.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;
import com.valrilix.kit.ui.widget.text.LinkText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class WebMasterFullScreenErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BodyText body;

  @NonNull
  public final LinkText retry;

  /**
   * Holds the same object as the root; bind takes it by casting the root, not by searching for a
   * separate child.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final HeaderText title;

  private WebMasterFullScreenErrorBinding(@NonNull RelativeLayout rootView, @NonNull BodyText body,
      @NonNull LinkText retry, @NonNull RelativeLayout layout, @NonNull HeaderText title) {
    this.rootView = rootView;
    this.body = body;
    this.retry = retry;
    this.layout = layout;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebMasterFullScreenErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebMasterFullScreenErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value while parent still supplies its
    // layout params; addView then attaches it only on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.web_master_full_screen_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebMasterFullScreenErrorBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so on break it names the failing view: if body and retry
    // exist but the title does not, the message names webmaster_title.
    missingId: {
      id = R.id.webmaster_body;
      BodyText body = ViewBindings.findChildViewById(rootView, R.id.webmaster_body);
      if (body == null) {
        break missingId;
      }

      id = R.id.webmaster_retry;
      LinkText retry = ViewBindings.findChildViewById(rootView, R.id.webmaster_retry);
      if (retry == null) {
        break missingId;
      }

      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.webmaster_title;
      HeaderText title = ViewBindings.findChildViewById(rootView, R.id.webmaster_title);
      if (title == null) {
        break missingId;
      }

      return new WebMasterFullScreenErrorBinding((RelativeLayout) rootView, body, retry, layout,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
