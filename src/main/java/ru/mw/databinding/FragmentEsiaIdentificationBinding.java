/*
 * Binds the fragment_esia_identification layout, a FrameLayout root holding a WebView, a progress
 * bar and an error container with a title, a text and a repeat link. inflate builds the tree and
 * passes it to bind, which finds the six children in order and constructs the binding only after
 * all are present. A missing child makes bind throw a NullPointerException that names the first
 * missing id. The binding only stores references and sets no visibility or content on any view.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;
import com.valrilix.kit.ui.widget.text.LinkText;

import ru.mw.R;

public final class FragmentEsiaIdentificationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * errorContainer and the error views each come from their own id lookup under the root, not
   * through the container.
   */
  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final LinkText errorRepeat;

  @NonNull
  public final BodyText errorText;

  @NonNull
  public final HeaderText errorTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  private FragmentEsiaIdentificationBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout errorContainer, @NonNull LinkText errorRepeat,
      @NonNull BodyText errorText, @NonNull HeaderText errorTitle,
      @NonNull ProgressBar progressBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.errorContainer = errorContainer;
    this.errorRepeat = errorRepeat;
    this.errorText = errorText;
    this.errorTitle = errorTitle;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEsiaIdentificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEsiaIdentificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the FrameLayout root itself; parent, when given, only provides
    // layout params.
    View root = inflater.inflate(R.layout.fragment_esia_identification, parent, false);
    // A non-null parent is required when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEsiaIdentificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The order is esiaErrorContainer, esiaErrorRepeat, esiaErrorText, esiaErrorTitle,
    // esiaProgress, esiaWebView; a layout missing only the web view fails after the first five
    // succeed, with id left at esiaWebView.
    missingId: {
      id = R.id.esiaErrorContainer;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.esiaErrorRepeat;
      // A view of another class under esiaErrorRepeat throws ClassCastException on this
      // assignment, not the missing-id error.
      LinkText errorRepeat = ViewBindings.findChildViewById(rootView, id);
      if (errorRepeat == null) {
        break missingId;
      }

      id = R.id.esiaErrorText;
      BodyText errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.esiaErrorTitle;
      HeaderText errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.esiaProgress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.esiaWebView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new FragmentEsiaIdentificationBinding((FrameLayout) rootView, errorContainer,
          errorRepeat, errorText, errorTitle, progressBar, webView);
    }
    // The int id is turned back into its package:type/entry name; an id these resources do not
    // know throws Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
