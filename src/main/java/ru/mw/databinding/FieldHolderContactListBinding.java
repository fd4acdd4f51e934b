/*
 * Gives view binding for field_holder_contact_list, a FrameLayout root around a RecyclerView. bind
 * casts the root, finds the recycler under the id formContactListRecycler and throws if it is
 * missing. inflate builds the tree and hands it to bind.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class FieldHolderContactListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView contactListRecycler;

  private FieldHolderContactListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull RecyclerView contactListRecycler) {
    this.rootView = rootView;
    this.container = container;
    this.contactListRecycler = contactListRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldHolderContactListBinding bind(@NonNull View rootView) {
    // The root view itself serves as the container
    FrameLayout container = (FrameLayout) rootView;

    // findChildViewById searches the root's children and their descendants, not the root itself,
    // so only the recycler is looked up; the field is named contactListRecycler though the id is
    // formContactListRecycler.
    RecyclerView contactListRecycler = ViewBindings.findChildViewById(rootView, R.id.formContactListRecycler);
    if (contactListRecycler == null) {
      String missingId = rootView.getResources().getResourceName(R.id.formContactListRecycler);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView and container are the same object, so getRoot() and container refer to one view.
    return new FieldHolderContactListBinding((FrameLayout) rootView, container, contactListRecycler
        );
  }

  @NonNull
  public static FieldHolderContactListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldHolderContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed only while attachToParent is false.
    View root = inflater.inflate(R.layout.field_holder_contact_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
