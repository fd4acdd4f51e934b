/*
 * Gives typed access to the views of the captcha layout under a FrameLayout root. Both inflate
 * overloads create the tree from the layout resource and pass its root to bind. bind looks up
 * eight child views in a fixed order and hands them to the private constructor. The first lookup
 * that returns null ends the search, and bind throws with that view's resource name, so a returned
 * binding has every field set.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.text.BodyText;

import ru.mw.R;
import ru.mw.widget.ClearableMaterialEditText;

public final class FragmentQiwiCaptchaBinding implements ViewBinding {

  /**
   * Private and exposed only through getRoot with its concrete FrameLayout type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BodyText cancel;

  @NonNull
  public final ImageView captchaImg;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ClearableMaterialEditText inputCaptcha;

  @NonNull
  public final LinearLayout loading;

  /**
   * Found under the id progressBar2, so an error for this view names progressBar2.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout refresh;

  @NonNull
  public final BodyText send;

  /**
   * Private, so instances come only from bind, after all eight views have been found.
   */
  private FragmentQiwiCaptchaBinding(@NonNull FrameLayout rootView, @NonNull BodyText cancel,
      @NonNull ImageView captchaImg, @NonNull LinearLayout content,
      @NonNull ClearableMaterialEditText inputCaptcha, @NonNull LinearLayout loading,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout refresh, @NonNull BodyText send) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.captchaImg = captchaImg;
    this.content = content;
    this.inputCaptcha = inputCaptcha;
    this.loading = loading;
    this.progressBar = progressBar;
    this.refresh = refresh;
    this.send = send;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQiwiCaptchaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root's layout_ attributes do not become layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQiwiCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false and adds the root by hand, because inflating with true would return the
    // parent, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.fragment_qiwi_captcha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQiwiCaptchaBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so after a break it identifies the missing view.
    int id;
    // Each failed lookup breaks to the throw after this block. Example: if inputCaptcha is
    // missing, cancel, captchaImg and content are found first, and the exception names the
    // inputCaptcha id.
    missingId: {
      id = R.id.cancel;
      BodyText cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.captchaImg;
      ImageView captchaImg = ViewBindings.findChildViewById(rootView, id);
      if (captchaImg == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.inputCaptcha;
      ClearableMaterialEditText inputCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (inputCaptcha == null) {
        break missingId;
      }

      id = R.id.loading;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The id name differs from the field name progressBar.
      id = R.id.progressBar2;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.refresh;
      FrameLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.send;
      BodyText send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new FragmentQiwiCaptchaBinding((FrameLayout) rootView, cancel, captchaImg, content,
          inputCaptcha, loading, progressBar, refresh, send);
    }
    // Converts the id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
