/*
 * Binds the nickname_has_nickname layout: a LinearLayout root with an ImageView
 * (btn_edit_nickname), a PromoBlock and a HeaderText. bind requires all three by id in the order
 * btn_edit_nickname, promo_block, text_view_nickname. It also exposes the root as container, so
 * container and rootView are one object.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.PromoBlock.PromoBlock;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class NicknameHasNicknameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnEditNickname;

  /**
   * Same instance as rootView, filled by casting the root rather than by an id search.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final PromoBlock promoBlock;

  @NonNull
  public final HeaderText textViewNickname;

  private NicknameHasNicknameBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnEditNickname, @NonNull LinearLayout container,
      @NonNull PromoBlock promoBlock, @NonNull HeaderText textViewNickname) {
    this.rootView = rootView;
    this.btnEditNickname = btnEditNickname;
    this.container = container;
    this.promoBlock = promoBlock;
    this.textViewNickname = textViewNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NicknameHasNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NicknameHasNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters only. attachToParent true with a null parent fails at
    // addView with NullPointerException.
    View root = inflater.inflate(R.layout.nickname_has_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NicknameHasNicknameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds the id being searched when a break happens. For example, if btn_edit_nickname and
    // promo_block are found but text_view_nickname is missing, the exception names
    // text_view_nickname.
    missingId: {
      id = R.id.btn_edit_nickname;
      ImageView btnEditNickname = ViewBindings.findChildViewById(rootView, R.id.btn_edit_nickname);
      if (btnEditNickname == null) {
        break missingId;
      }

      // The cast sits between two lookups. If the root is not a LinearLayout, it throws
      // ClassCastException after the first lookup succeeds and before promo_block is searched.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.promo_block;
      PromoBlock promoBlock = ViewBindings.findChildViewById(rootView, R.id.promo_block);
      if (promoBlock == null) {
        break missingId;
      }

      id = R.id.text_view_nickname;
      HeaderText textViewNickname = ViewBindings.findChildViewById(rootView, R.id.text_view_nickname);
      if (textViewNickname == null) {
        break missingId;
      }

      // Every reference is non-null at this point, which matches the @NonNull fields.
      return new NicknameHasNicknameBinding((LinearLayout) rootView, btnEditNickname, container,
          promoBlock, textViewNickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
