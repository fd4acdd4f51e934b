/*
 * Binds the fragment_date_period_picker layout: a ScrollView root holding a DatePicker and two
 * text views for the start and end of the period. inflate produces the tree and passes it to bind,
 * which finds the three children in order and throws a NullPointerException naming the first
 * missing id. The scrollView field is not looked up; it is the root itself.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class FragmentDatePeriodPickerBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final TextView dateFromText;

  @NonNull
  public final TextView dateToText;

  /**
   * Refers to the same ScrollView object as rootView.
   */
  @NonNull
  public final ScrollView scrollView;

  private FragmentDatePeriodPickerBinding(@NonNull ScrollView rootView,
      @NonNull DatePicker datePicker, @NonNull TextView dateFromText,
      @NonNull TextView dateToText, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.datePicker = datePicker;
    this.dateFromText = dateFromText;
    this.dateToText = dateToText;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDatePeriodPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDatePeriodPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root; parent, when not null, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_date_period_picker, parent, false);
    // Needs a non-null parent when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDatePeriodPickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The order is datePicker, datePickerDateFrom, datePickerDateTo; if only datePickerDateTo is
    // missing, the first two lookups succeed and the message names datePickerDateTo.
    missingId: {
      id = R.id.datePicker;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.datePickerDateFrom;
      // Field dateFromText maps to id datePickerDateFrom, and dateToText maps to datePickerDateTo.
      TextView dateFromText = ViewBindings.findChildViewById(rootView, id);
      if (dateFromText == null) {
        break missingId;
      }

      id = R.id.datePickerDateTo;
      TextView dateToText = ViewBindings.findChildViewById(rootView, id);
      if (dateToText == null) {
        break missingId;
      }

      // The root itself is used, with no lookup; a root of another class throws ClassCastException
      // here, but only after the three child lookups have passed.
      ScrollView scrollView = (ScrollView) rootView;

      return new FragmentDatePeriodPickerBinding((ScrollView) rootView, datePicker, dateFromText,
          dateToText, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
