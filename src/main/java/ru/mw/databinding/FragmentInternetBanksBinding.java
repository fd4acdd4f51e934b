/*
 * Inflates the fragment_internet_banks layout, or wraps a view already inflated from it, and
 * exposes its FrameLayout root and the RecyclerView below it. Both inflate overloads end in bind,
 * which is the one place where the child lookup and the missing-view check happen.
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

public final class FragmentInternetBanksBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView internetBanksList;

  private FragmentInternetBanksBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView internetBanksList) {
    this.rootView = rootView;
    this.internetBanksList = internetBanksList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInternetBanksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInternetBanksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets the parent supply layout params for the
    // root. Attaching is done separately below, so bind always receives the layout root rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_internet_banks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInternetBanksBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A null result means no view below the root has this ID, and the labeled block then exits
      // with that ID recorded.
      RecyclerView internetBanksList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.internetBanksList);
      if (internetBanksList == null) {
        id = R.id.internetBanksList;
        break missingId;
      }

      return new FragmentInternetBanksBinding((FrameLayout) rootView, internetBanksList);
    }
    // getResourceName turns the recorded integer into a readable name of the form
    // package:id/entry, so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
