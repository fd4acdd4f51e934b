/*
 * Gives typed access to the views of the nickname_status_expired layout. Both inflate overloads
 * inflate R.layout.nickname_status_expired and pass the new root to bind, which can also be called
 * on an already inflated view. bind looks up each required child by id in a fixed order and throws
 * on the first one it cannot find, so an instance exists only when every view is present. The
 * share section is an included layout, so it is held as its own SharedLinkLayoutBinding rather
 * than as a plain view.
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

public final class NicknameStatusExpiredBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BrandButton btnNicknameRefreshExpiredPassport;

  @NonNull
  public final BodyText headerInfo;

  @NonNull
  public final LinearLayout nicknameStatusExpired;

  @NonNull
  public final BodyText nicknameExpiredText;

  @NonNull
  public final SharedLinkLayoutBinding nicknameShareNumber;

  @NonNull
  public final LinearLayout titleContainer;

  private NicknameStatusExpiredBinding(@NonNull LinearLayout rootView,
      @NonNull BrandButton btnNicknameRefreshExpiredPassport, @NonNull BodyText headerInfo,
      @NonNull LinearLayout nicknameStatusExpired, @NonNull BodyText nicknameExpiredText,
      @NonNull SharedLinkLayoutBinding nicknameShareNumber,
      @NonNull LinearLayout titleContainer) {
    this.rootView = rootView;
    this.btnNicknameRefreshExpiredPassport = btnNicknameRefreshExpiredPassport;
    this.headerInfo = headerInfo;
    this.nicknameStatusExpired = nicknameStatusExpired;
    this.nicknameExpiredText = nicknameExpiredText;
    this.nicknameShareNumber = nicknameShareNumber;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NicknameStatusExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NicknameStatusExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand below, so root stays the layout's own
    // root instead of becoming the parent. Passing the parent still lets the inflater build layout
    // params from it.
    View root = inflater.inflate(R.layout.nickname_status_expired, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NicknameStatusExpiredBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a miss can report its name.
    int id;
    // Each failed lookup breaks out to the throw below. The return inside is reached only when all
    // lookups succeeded.
    missingId: {
      id = R.id.btn_nickname_refresh_expired_passport;
      BrandButton btnNicknameRefreshExpiredPassport = ViewBindings.findChildViewById(rootView, id);
      if (btnNicknameRefreshExpiredPassport == null) {
        break missingId;
      }

      id = R.id.headerInfo;
      BodyText headerInfo = ViewBindings.findChildViewById(rootView, id);
      if (headerInfo == null) {
        break missingId;
      }

      LinearLayout nicknameStatusExpired = (LinearLayout) rootView;

      id = R.id.nickname_expired_text;
      BodyText nicknameExpiredText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameExpiredText == null) {
        break missingId;
      }

      id = R.id.nickname_share_number;
      View nicknameShareNumber = ViewBindings.findChildViewById(rootView, id);
      if (nicknameShareNumber == null) {
        break missingId;
      }
      // Binds the included section's own children. If one of those is missing, that inner bind
      // throws for its own id, not for nickname_share_number.
      SharedLinkLayoutBinding binding_nicknameShareNumber = SharedLinkLayoutBinding.bind(nicknameShareNumber);

      id = R.id.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      return new NicknameStatusExpiredBinding((LinearLayout) rootView,
          btnNicknameRefreshExpiredPassport, headerInfo, nicknameStatusExpired,
          nicknameExpiredText, binding_nicknameShareNumber, titleContainer);
    }
    // id still holds the id of the lookup that failed. For example, if headerInfo is absent, the
    // message ends with the full package:type/entry name of R.id.headerInfo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
