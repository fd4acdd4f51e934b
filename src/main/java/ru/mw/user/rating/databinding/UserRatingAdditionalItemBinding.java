/*
 * Wraps the user_rating_additional_item layout: a LinearLayout root with a header, a subtitle, an
 * answer container and a RecyclerView of answers. bind checks four child ids and throws
 * NullPointerException naming the first one missing. It casts the root to content only after every
 * lookup has passed.
 */
package ru.mw.user.rating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import userrating.R;

public final class UserRatingAdditionalItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child LinearLayout found by id, distinct from content, which is the root.
   */
  @NonNull
  public final LinearLayout answerContainer;

  /**
   * Exposed as found; callers set its adapter and layout manager.
   */
  @NonNull
  public final RecyclerView additionalAnswerList;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final HeaderText additionalItemHeader;

  @NonNull
  public final BodyText additionalItemSubtitle;

  private UserRatingAdditionalItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout answerContainer, @NonNull RecyclerView additionalAnswerList,
      @NonNull LinearLayout content, @NonNull HeaderText additionalItemHeader,
      @NonNull BodyText additionalItemSubtitle) {
    this.rootView = rootView;
    this.answerContainer = answerContainer;
    this.additionalAnswerList = additionalAnswerList;
    this.content = content;
    this.additionalItemHeader = additionalItemHeader;
    this.additionalItemSubtitle = additionalItemSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserRatingAdditionalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserRatingAdditionalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_rating_additional_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserRatingAdditionalItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The ids are checked in alphabetical order of name, so the list is reported first when
      // several are missing.
      id = R.id.additionalAnswerList;
      RecyclerView additionalAnswerList = ViewBindings.findChildViewById(rootView, id);
      if (additionalAnswerList == null) {
        break missingId;
      }

      id = R.id.additionalItemHeader;
      HeaderText additionalItemHeader = ViewBindings.findChildViewById(rootView, id);
      if (additionalItemHeader == null) {
        break missingId;
      }

      id = R.id.additionalItemSubtitle;
      BodyText additionalItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (additionalItemSubtitle == null) {
        break missingId;
      }

      id = R.id.answerContainer;
      LinearLayout answerContainer = ViewBindings.findChildViewById(rootView, id);
      if (answerContainer == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeded, so a missing child is reported before
      // a wrong root type could raise ClassCastException.
      LinearLayout content = (LinearLayout) rootView;

      // answerContainer and content are both LinearLayout, so swapping their positions would still
      // compile but bind the wrong views.
      return new UserRatingAdditionalItemBinding((LinearLayout) rootView, answerContainer,
          additionalAnswerList, content, additionalItemHeader, additionalItemSubtitle);
    }
    // id holds the name of the lookup that failed, for example additionalItemSubtitle when only
    // the subtitle is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
