/*
 * Binds the title_message_bottom_dialog layout: a CoordinatorLayout root that holds a RecyclerView
 * and a header text view. The inflate overloads inflate the layout and pass its root to bind. bind
 * finds both children by ID and either builds the binding or throws, naming the first ID it could
 * not find.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class TitleMessageBottomDialogBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout a;

  @NonNull
  public final RecyclerView b;

  @NonNull
  public final HeaderText c;

  private TitleMessageBottomDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView titleMessageRecycler, @NonNull HeaderText titleMessageScreenTitle) {
    this.a = rootView;
    this.b = titleMessageRecycler;
    this.c = titleMessageScreenTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return a;
  }

  @NonNull
  public static TitleMessageBottomDialogBinding bind(@NonNull View rootView) {
    int id;
    // The recycler is searched first, so if both views are absent the exception names
    // title_message_recycler and the second ID is never tried. id is reassigned before each search
    // so that it always holds the ID that failed.
    missingId: {
      id = R.id.title_message_recycler;
      RecyclerView titleMessageRecycler = ViewBindings.findChildViewById(rootView, id);
      if (titleMessageRecycler == null) {
        break missingId;
      }

      id = R.id.title_message_sreen_title;
      HeaderText titleMessageScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (titleMessageScreenTitle == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. A root that is not a CoordinatorLayout throws
      // ClassCastException at this cast.
      return new TitleMessageBottomDialogBinding((CoordinatorLayout) rootView,
          titleMessageRecycler, titleMessageScreenTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TitleMessageBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleMessageBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root suitable layout params while
    // inflate still returns the root itself for bind. addView then attaches it only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.title_message_bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
