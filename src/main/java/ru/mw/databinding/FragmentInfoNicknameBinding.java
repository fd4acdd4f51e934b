/*
 * Binds the fragment_info_nickname layout, whose root is a SwipeRefreshLayout wrapping a scroll
 * view, an image, a header and two LinearLayout containers. inflate builds the tree, and bind
 * resolves five children by id before constructing the binding. The refresh layout is taken as the
 * root itself rather than looked up, so getRoot and refreshLayout return the same object.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.text.HeaderText;

import ru.mw.R;

public final class FragmentInfoNicknameBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout root;

  @NonNull
  public final ImageView birdView;

  @NonNull
  public final HeaderText nicknameFaqTitle;

  @NonNull
  public final LinearLayout nicknameInfoContent;

  @NonNull
  public final LinearLayout nicknameInfoPlaceholder;

  @NonNull
  public final NestedScrollView nicknameScroll;

  /**
   * Set from the root view in bind, so it is identical to getRoot().
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FragmentInfoNicknameBinding(@NonNull SwipeRefreshLayout root,
      @NonNull ImageView birdView, @NonNull HeaderText nicknameFaqTitle,
      @NonNull LinearLayout nicknameInfoContent, @NonNull LinearLayout nicknameInfoPlaceholder,
      @NonNull NestedScrollView nicknameScroll, @NonNull SwipeRefreshLayout refreshLayout) {
    this.root = root;
    this.birdView = birdView;
    this.nicknameFaqTitle = nicknameFaqTitle;
    this.nicknameInfoContent = nicknameInfoContent;
    this.nicknameInfoPlaceholder = nicknameInfoPlaceholder;
    this.nicknameScroll = nicknameScroll;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentInfoNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens through addView so that bind
    // receives the SwipeRefreshLayout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_info_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoNicknameBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.bird_view;
      ImageView birdView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (birdView == null) {
        break missingId;
      }

      // The resource entry is nicknameFAQTitle while the field is nicknameFaqTitle. Only the
      // resource id has to match the layout.
      id = R.id.nicknameFAQTitle;
      HeaderText nicknameFaqTitle = (HeaderText) ViewBindings.findChildViewById(rootView, id);
      if (nicknameFaqTitle == null) {
        break missingId;
      }

      id = R.id.nickname_info_content;
      LinearLayout nicknameInfoContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (nicknameInfoContent == null) {
        break missingId;
      }

      id = R.id.nickname_info_placeholder;
      LinearLayout nicknameInfoPlaceholder = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (nicknameInfoPlaceholder == null) {
        break missingId;
      }

      id = R.id.nickname_scroll;
      NestedScrollView nicknameScroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nicknameScroll == null) {
        break missingId;
      }

      // This is a cast instead of a lookup. The root cannot be absent, so no null check follows,
      // and a root of another type throws ClassCastException.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      // root and refreshLayout get the same reference from two casts of rootView.
      return new FragmentInfoNicknameBinding((SwipeRefreshLayout) rootView, birdView,
          nicknameFaqTitle, nicknameInfoContent, nicknameInfoPlaceholder, nicknameScroll,
          refreshLayout);
    }
    // Reached only by a break, so id is the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
