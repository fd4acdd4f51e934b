/*
 * Binds the fragment_id_request layout, whose root is a FrameLayout, exposing an icon, three
 * SwipeRefreshLayouts, three BodyText views and a RecyclerView as fields. inflate creates the tree
 * and forwards it to bind. bind resolves each child by id under the root and constructs the object
 * in one step, so a binding never exists with a field unset. The root view is held twice: as the
 * private root returned by getRoot and as the public rootFrame field.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.text.BodyText;

import ru.mw.R;

public final class FragmentIdRequestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView emailIdentIcon;

  @NonNull
  public final SwipeRefreshLayout emptyList;

  @NonNull
  public final BodyText idRequestWhyText;

  @NonNull
  public final RecyclerView list;

  /**
   * This is the same object as root, because bind fills it by casting the root view rather than by
   * a child lookup.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final SwipeRefreshLayout noDataHere;

  @NonNull
  public final BodyText noDataHereText;

  @NonNull
  public final BodyText notIdentRequestText;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentIdRequestBinding(@NonNull FrameLayout root, @NonNull ImageView emailIdentIcon,
      @NonNull SwipeRefreshLayout emptyList, @NonNull BodyText idRequestWhyText,
      @NonNull RecyclerView list, @NonNull FrameLayout rootFrame,
      @NonNull SwipeRefreshLayout noDataHere, @NonNull BodyText noDataHereText,
      @NonNull BodyText notIdentRequestText, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.root = root;
    this.emailIdentIcon = emailIdentIcon;
    this.emptyList = emptyList;
    this.idRequestWhyText = idRequestWhyText;
    this.list = list;
    this.rootFrame = rootFrame;
    this.noDataHere = noDataHere;
    this.noDataHereText = noDataHereText;
    this.notIdentRequestText = notIdentRequestText;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentIdRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIdRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. addView below does the attaching, so bind
    // always receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_id_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIdRequestBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.email_ident_icon;
      ImageView emailIdentIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emailIdentIcon == null) {
        break missingId;
      }

      id = R.id.empty_list;
      SwipeRefreshLayout emptyList = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.id_request_why_text;
      BodyText idRequestWhyText = (BodyText) ViewBindings.findChildViewById(rootView, id);
      if (idRequestWhyText == null) {
        break missingId;
      }

      // This id comes from the framework's android.R rather than the app's R, so the layout must
      // give the list the platform id @android:id/list.
      id = android.R.id.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // There is no lookup for rootFrame because it is the root itself and cannot be missing. id
      // is not changed here.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.no_data_here;
      SwipeRefreshLayout noDataHere = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (noDataHere == null) {
        break missingId;
      }

      id = R.id.no_data_here_text;
      BodyText noDataHereText = (BodyText) ViewBindings.findChildViewById(rootView, id);
      if (noDataHereText == null) {
        break missingId;
      }

      id = R.id.not_ident_request_text;
      BodyText notIdentRequestText = (BodyText) ViewBindings.findChildViewById(rootView, id);
      if (notIdentRequestText == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // root and rootFrame receive the same FrameLayout cast. A root of any other type throws
      // ClassCastException.
      return new FragmentIdRequestBinding((FrameLayout) rootView, emailIdentIcon, emptyList,
          idRequestWhyText, list, rootFrame, noDataHere, noDataHereText, notIdentRequestText,
          swipeRefreshLayout);
    }
    // Reached only through a break, with id naming the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
