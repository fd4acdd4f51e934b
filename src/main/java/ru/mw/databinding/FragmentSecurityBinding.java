/*
 * Binds the fragment_security layout: a LinearLayout root with two arrow buttons and one switch.
 * inflate builds the tree and passes its root to bind. bind fetches the three children by id and
 * either returns a complete binding or throws NullPointerException naming the first id it could
 * not find.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.QiwiSwitch;
import com.valrilix.kit.ui.widget.button.brand.ImageWithRightArrowButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class FragmentSecurityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageWithRightArrowButton pincode;

  @NonNull
  public final QiwiSwitch qiwiSwitch;

  @NonNull
  public final ImageWithRightArrowButton tokenSettings;

  private FragmentSecurityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageWithRightArrowButton pincode, @NonNull QiwiSwitch qiwiSwitch,
      @NonNull ImageWithRightArrowButton tokenSettings) {
    this.rootView = rootView;
    this.pincode = pincode;
    this.qiwiSwitch = qiwiSwitch;
    this.tokenSettings = tokenSettings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout parameters. Attaching is left to the flag, so the
    // same call works for fragments that must return an unattached view.
    View root = inflater.inflate(R.layout.fragment_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecurityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Checks run pincode, qiwi_switch, token_settings. If pincode is absent, the other two are
      // never looked up.
      id = R.id.pincode;
      ImageWithRightArrowButton pincode = ViewBindings.findChildViewById(rootView, id);
      if (pincode == null) {
        break missingId;
      }

      id = R.id.qiwi_switch;
      QiwiSwitch qiwiSwitch = ViewBindings.findChildViewById(rootView, id);
      if (qiwiSwitch == null) {
        break missingId;
      }

      id = R.id.token_settings;
      ImageWithRightArrowButton tokenSettings = ViewBindings.findChildViewById(rootView, id);
      if (tokenSettings == null) {
        break missingId;
      }

      // Requires a LinearLayout root. The cast comes after the lookups, so a wrong root type
      // passes every id check and then throws ClassCastException.
      return new FragmentSecurityBinding((LinearLayout) rootView, pincode, qiwiSwitch,
          tokenSettings);
    }
    // Only the id of the first failed lookup is named. If both buttons are missing, the message
    // names pincode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
