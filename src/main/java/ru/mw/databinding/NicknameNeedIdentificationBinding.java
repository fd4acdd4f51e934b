/*
 * Binds the nickname_need_identification layout: a LinearLayout root with a BrandButton, two
 * BodyText views and an included section wrapped in SharedLinkLayoutBinding. bind looks up four
 * children in order and exposes the root again as container. The inflate overloads route through
 * bind, so an instance exists only once all required views are found.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class NicknameNeedIdentificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BrandButton btnGoToIdentification;

  @NonNull
  public final BodyText nicknameAccessTextInfo;

  @NonNull
  public final BodyText nicknameInfoText;

  /**
   * Same object as rootView, set by casting the root.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * A nested binding over the included view with id nickname_share_number. Its children are
   * reached through this object.
   */
  @NonNull
  public final SharedLinkLayoutBinding nicknameShareNumber;

  private NicknameNeedIdentificationBinding(@NonNull LinearLayout rootView,
      @NonNull BrandButton btnGoToIdentification, @NonNull BodyText nicknameAccessTextInfo,
      @NonNull BodyText nicknameInfoText, @NonNull LinearLayout container,
      @NonNull SharedLinkLayoutBinding nicknameShareNumber) {
    this.rootView = rootView;
    this.btnGoToIdentification = btnGoToIdentification;
    this.nicknameAccessTextInfo = nicknameAccessTextInfo;
    this.nicknameInfoText = nicknameInfoText;
    this.container = container;
    this.nicknameShareNumber = nicknameShareNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NicknameNeedIdentificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NicknameNeedIdentificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation borrows the parent's layout parameters, and addView is called separately. A true
    // attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.nickname_need_identification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NicknameNeedIdentificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The required lookups run in the order btn_go_to_identification, nickname_access_text_info,
    // nickname_info_text, nickname_share_number, each recording its id first. If the first two are
    // found and nickname_info_text is missing, id holds R.id.nickname_info_text and the last
    // lookup never runs.
    missingId: {
      id = R.id.btn_go_to_identification;
      BrandButton btnGoToIdentification = ViewBindings.findChildViewById(rootView, R.id.btn_go_to_identification);
      if (btnGoToIdentification == null) {
        break missingId;
      }

      id = R.id.nickname_access_text_info;
      BodyText nicknameAccessTextInfo = ViewBindings.findChildViewById(rootView, R.id.nickname_access_text_info);
      if (nicknameAccessTextInfo == null) {
        break missingId;
      }

      id = R.id.nickname_info_text;
      BodyText nicknameInfoText = ViewBindings.findChildViewById(rootView, R.id.nickname_info_text);
      if (nicknameInfoText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after three lookups have
      // already succeeded.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.nickname_share_number;
      View nicknameShareNumber = ViewBindings.findChildViewById(rootView, R.id.nickname_share_number);
      if (nicknameShareNumber == null) {
        break missingId;
      }
      // The nested bind runs only after the included view is confirmed non-null. An exception from
      // it propagates, and no binding is returned.
      SharedLinkLayoutBinding nicknameShareNumberBinding = SharedLinkLayoutBinding.bind(nicknameShareNumber);

      return new NicknameNeedIdentificationBinding((LinearLayout) rootView, btnGoToIdentification,
          nicknameAccessTextInfo, nicknameInfoText, container, nicknameShareNumberBinding);
    }
    // getResourceName expands the recorded id into the package:type/entry form used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
