/*
 * Holds typed references to the root LinearLayout of postpay_header_holder and its image,
 * description text and status text, found by id. inflate always inflates without attaching, adds
 * the result to the parent only when asked, then passes it to bind. bind looks up the three ids in
 * order and builds the binding only if all are present; otherwise it throws, naming the first id
 * not found.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class PostpayHeaderHolderBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView postpayImage;

  @NonNull
  public final TextView postpayPaymentDescription;

  @NonNull
  public final TextView postpayPaymentStatus;

  private PostpayHeaderHolderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView postpayImage, @NonNull TextView postpayPaymentDescription,
      @NonNull TextView postpayPaymentStatus) {
    this.rootView = rootView;
    this.postpayImage = postpayImage;
    this.postpayPaymentDescription = postpayPaymentDescription;
    this.postpayPaymentStatus = postpayPaymentStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostpayHeaderHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostpayHeaderHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the new view instead of the parent; the parent
    // only lends layout parameters.
    View root = inflater.inflate(R.layout.postpay_header_holder, parent, false);
    // parent has to be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostpayHeaderHolderBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the missing view's id; for example,
    // a found postpay_image but absent postpay_payment_description yields a message naming
    // postpay_payment_description.
    missingId: {
      id = R.id.postpay_image;
      ImageView postpayImage = ViewBindings.findChildViewById(rootView, id);
      if (postpayImage == null) {
        break missingId;
      }

      id = R.id.postpay_payment_description;
      TextView postpayPaymentDescription = ViewBindings.findChildViewById(rootView, id);
      if (postpayPaymentDescription == null) {
        break missingId;
      }

      id = R.id.postpay_payment_status;
      TextView postpayPaymentStatus = ViewBindings.findChildViewById(rootView, id);
      if (postpayPaymentStatus == null) {
        break missingId;
      }

      // Reached only when all three views exist; rootView must be a LinearLayout for the cast.
      return new PostpayHeaderHolderBinding((LinearLayout) rootView, postpayImage,
          postpayPaymentDescription, postpayPaymentStatus);
    }
    // Converts the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
