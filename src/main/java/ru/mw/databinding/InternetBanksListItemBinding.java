/*
 * Binds internet_banks_list_item, a LinearLayout row with a placeholder container, an icon
 * ImageView and a BodyText title, all three required. Inflation feeds bind, which resolves the
 * three views in a fixed order and throws naming the first id not found.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.text.BodyText;

import ru.mw.R;
import ru.mw.widget.placeholder.ReflectionPlaceholderFrameLayout;

public final class InternetBanksListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ReflectionPlaceholderFrameLayout iconPlaceholderContainer;

  @NonNull
  public final ImageView ixmeLorIcon;

  @NonNull
  public final BodyText ixmeLorTitle;

  private InternetBanksListItemBinding(@NonNull LinearLayout root,
      @NonNull ReflectionPlaceholderFrameLayout iconPlaceholderContainer,
      @NonNull ImageView ixmeLorIcon, @NonNull BodyText ixmeLorTitle) {
    this.root = root;
    this.iconPlaceholderContainer = iconPlaceholderContainer;
    this.ixmeLorIcon = ixmeLorIcon;
    this.ixmeLorTitle = ixmeLorTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static InternetBanksListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InternetBanksListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so the explicit addView below is the only
    // attachment, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.internet_banks_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InternetBanksListItemBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked first: if the container and both later views were all missing, the error names
      // icon_placeholder_container.
      ReflectionPlaceholderFrameLayout iconPlaceholderContainer = ViewBindings.findChildViewById(rootView, R.id.icon_placeholder_container);
      if (iconPlaceholderContainer == null) {
        id = R.id.icon_placeholder_container;
        break missingId;
      }

      // Looked up by internet_bank_icon even though the field is ixmeLorIcon, so renaming the id
      // in the layout requires changing this lookup and its error id.
      ImageView ixmeLorIcon = ViewBindings.findChildViewById(rootView, R.id.internet_bank_icon);
      if (ixmeLorIcon == null) {
        id = R.id.internet_bank_icon;
        break missingId;
      }

      // The view found under internet_bank_title must be a BodyText, or this assignment throws
      // ClassCastException.
      BodyText ixmeLorTitle = ViewBindings.findChildViewById(rootView, R.id.internet_bank_title);
      if (ixmeLorTitle == null) {
        id = R.id.internet_bank_title;
        break missingId;
      }

      return new InternetBanksListItemBinding((LinearLayout) rootView, iconPlaceholderContainer,
          ixmeLorIcon, ixmeLorTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
