/*
 * Binds the fragment_search_plump layout, whose LinearLayout root holds a search input, a toolbar,
 * a clear button, two RecyclerViews and several helper containers and texts. The two inflate
 * overloads differ only in whether a parent supplies layout parameters and receives the root. bind
 * resolves all twelve children by id, in the order the fields are declared, and stops at the first
 * absent one. A returned binding thus has every public field set, and those fields never change
 * afterwards.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class FragmentSearchPlumpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adviceHelperContainer;

  @NonNull
  public final BodyText adviceHelperTextMessage;

  @NonNull
  public final HeaderText adviceHelperTextTitle;

  @NonNull
  public final BodyText calmHelperText;

  @NonNull
  public final RecyclerView chipListSearchPlump;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final HeaderText plumpChipTitle;

  /**
   * plumpSearchContent and plumpSearchLoading are separate containers. This class only stores them
   * and never changes their visibility.
   */
  @NonNull
  public final LinearLayout plumpSearchContent;

  @NonNull
  public final LinearLayout plumpSearchLoading;

  @NonNull
  public final RecyclerView searchPLumpList;

  @NonNull
  public final AutoCompleteTextView searchPlumpInput;

  @NonNull
  public final Toolbar toolbar;

  private FragmentSearchPlumpBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout adviceHelperContainer, @NonNull BodyText adviceHelperTextMessage,
      @NonNull HeaderText adviceHelperTextTitle, @NonNull BodyText calmHelperText,
      @NonNull RecyclerView chipListSearchPlump, @NonNull ImageButton clearButton,
      @NonNull HeaderText plumpChipTitle, @NonNull LinearLayout plumpSearchContent,
      @NonNull LinearLayout plumpSearchLoading, @NonNull RecyclerView searchPLumpList,
      @NonNull AutoCompleteTextView searchPlumpInput, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adviceHelperContainer = adviceHelperContainer;
    this.adviceHelperTextMessage = adviceHelperTextMessage;
    this.adviceHelperTextTitle = adviceHelperTextTitle;
    this.calmHelperText = calmHelperText;
    this.chipListSearchPlump = chipListSearchPlump;
    this.clearButton = clearButton;
    this.plumpChipTitle = plumpChipTitle;
    this.plumpSearchContent = plumpSearchContent;
    this.plumpSearchLoading = plumpSearchLoading;
    this.searchPLumpList = searchPLumpList;
    this.searchPlumpInput = searchPlumpInput;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchPlumpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchPlumpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets the parent's layout parameters but is not attached during inflation. The
    // explicit addView below does that when requested, and throws NullPointerException if the
    // parent is null.
    View root = inflater.inflate(R.layout.fragment_search_plump, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchPlumpBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // A lookup returns null both when the id is absent and when the view has a different type?
      // No: a wrong type surfaces as ClassCastException on the assignment. Only an absent id
      // reaches the break.
      id = R.id.adviceHelperContainer;
      LinearLayout adviceHelperContainer = ViewBindings.findChildViewById(rootView, id);
      if (adviceHelperContainer == null) {
        break missingId;
      }

      id = R.id.adviceHelperTextMessage;
      BodyText adviceHelperTextMessage = ViewBindings.findChildViewById(rootView, id);
      if (adviceHelperTextMessage == null) {
        break missingId;
      }

      id = R.id.adviceHelperTextTitle;
      HeaderText adviceHelperTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (adviceHelperTextTitle == null) {
        break missingId;
      }

      id = R.id.calmHelperText;
      BodyText calmHelperText = ViewBindings.findChildViewById(rootView, id);
      if (calmHelperText == null) {
        break missingId;
      }

      id = R.id.chip_list_search_plump;
      RecyclerView chipListSearchPlump = ViewBindings.findChildViewById(rootView, id);
      if (chipListSearchPlump == null) {
        break missingId;
      }

      // clear_button and toolbar are also bound by other layouts. Each lookup here searches only
      // under this root, so other screens in the window do not interfere.
      id = R.id.clear_button;
      ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.plumpChipTitle;
      HeaderText plumpChipTitle = ViewBindings.findChildViewById(rootView, id);
      if (plumpChipTitle == null) {
        break missingId;
      }

      id = R.id.plumpSearchContent;
      LinearLayout plumpSearchContent = ViewBindings.findChildViewById(rootView, id);
      if (plumpSearchContent == null) {
        break missingId;
      }

      id = R.id.plumpSearchLoading;
      LinearLayout plumpSearchLoading = ViewBindings.findChildViewById(rootView, id);
      if (plumpSearchLoading == null) {
        break missingId;
      }

      // The id's uneven capitals, searchPLumpList, must match the layout exactly. The
      // similar-looking searchPlumpInput is a different id.
      id = R.id.searchPLumpList;
      RecyclerView searchPLumpList = ViewBindings.findChildViewById(rootView, id);
      if (searchPLumpList == null) {
        break missingId;
      }

      id = R.id.searchPlumpInput;
      AutoCompleteTextView searchPlumpInput = ViewBindings.findChildViewById(rootView, id);
      if (searchPlumpInput == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all twelve children are found. A root of
      // another type still throws ClassCastException at this point.
      return new FragmentSearchPlumpBinding((LinearLayout) rootView, adviceHelperContainer,
          adviceHelperTextMessage, adviceHelperTextTitle, calmHelperText, chipListSearchPlump,
          clearButton, plumpChipTitle, plumpSearchContent, plumpSearchLoading, searchPLumpList,
          searchPlumpInput, toolbar);
    }
    // id still holds the value of the failed lookup. For example, if calmHelperText is missing,
    // the lookups after it never run and the message names calmHelperText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
