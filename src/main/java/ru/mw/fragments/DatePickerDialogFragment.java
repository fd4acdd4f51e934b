/*
 * Wraps the platform DatePickerDialog in a retained dialog fragment that opens on a given date, or
 * on the current day if none is given, and reports the picked day to a DateSelectionListener. The
 * start date lives in the arguments and the listener in a field, so only the retained instance
 * keeps the listener across configuration changes. show replaces any earlier picker attached under
 * the same tag.
 */
package ru.mw.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Date;

import ru.mw.analytics.custom.QCADialogFragment;

public class DatePickerDialogFragment extends QCADialogFragment implements DatePickerDialog.OnDateSetListener {

    private static final String KEY_DATE = "date";

    public static final DatePickerDialogFragment newInstance(Date date, DateSelectionListener datePickedListener) {
        final DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        fragment.setRetainInstance(true);
        fragment.setShowsDialog(true);

        final Bundle args = new Bundle();
        // A null date is allowed, and getDate then falls back to the current moment.
        args.putSerializable(KEY_DATE, date);
        fragment.callback = datePickedListener;
        fragment.setArguments(args);

        return fragment;
    }

    private DateSelectionListener callback;

    public Date getDate() {
        final Date preselectedDate = (Date) getArguments().getSerializable(KEY_DATE);
        return (preselectedDate == null) ? (new Date()) : (preselectedDate);
    }

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Date date = getDate();
        // Date.getYear is offset by 1900 and months are zero-based, the same convention
        // DatePickerDialog uses.
        final Dialog dialog = new DatePickerDialog(getActivity(), this, date.getYear() + 1900, date.getMonth(), date.getDate());
		return dialog;
	}

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Starts from the current moment, so the result keeps the current time of day. Setting day
        // 1 first stops a month change from overflowing, as when the 31st meets a 30-day month.
        final Date date = new Date();
        date.setDate(1);
        date.setYear(year - 1900);
        date.setMonth(month);
        date.setDate(day);
        if (callback != null) {
            callback.onDateSelected(date);
        }
    }

    public void show(final FragmentManager fg) {
        final FragmentTransaction ft = fg.beginTransaction();

        // Any picker already under this tag is removed in the same transaction, so only one stays
        // attached.
        final Fragment fragment = fg.findFragmentByTag(TAG_DATE_PICKER);
        if (fragment != null) {
            ft.remove(fragment);
        }
        ft.add(this, TAG_DATE_PICKER);
        ft.commitAllowingStateLoss();
    }

    public interface DateSelectionListener {
        public void onDateSelected(Date date);
    }

    private static final String TAG_DATE_PICKER = "date_picker_dialog";
}
