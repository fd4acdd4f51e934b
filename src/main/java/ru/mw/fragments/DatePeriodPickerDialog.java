/*
 * Shows an alert dialog for choosing a date range with one shared DatePicker, which edits either
 * the start or the end depending on which label was tapped last. onCreateDialog takes the range
 * from saved state first, then from the caller's extras bundle, and otherwise uses the last 30
 * days. Each picker change goes through onDateChanged, which writes the active end, calls
 * clampPeriod to keep the span between one and thirty days, and refreshes the labels. The positive
 * button hands from, to and the extras bundle to the PeriodListener, and cancelling reports
 * through onCancelled and onDismissed. from, to and the optional picker limits are written in
 * onSaveInstanceState so they survive recreation.
 */
package ru.mw.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.DatePicker;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.text.DateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import ru.mw.R;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.analytics.custom.QCADialogFragment;

public class DatePeriodPickerDialog extends QCADialogFragment implements DatePicker.OnDateChangedListener, DialogInterface.OnClickListener {
    /**
     * Key under which the caller's bundle is nested in the fragment arguments. The same bundle is
     * passed back in the listener callbacks, and it may carry date_from, date_to, min_date and
     * max_date.
     */
    protected static final String EXTRAS_BUNDLE_KEY = "extras_bundle";
    private static final String TAG_PICKER = "date_picker";
    /**
     * Public so callers can put optional picker limits into the extras bundle. The same keys are
     * reused when saving state.
     */
    public static final String MIN_DATE_KEY = "min_date";
    public static final String MAX_DATE_KEY = "max_date";

    /**
     * Получение extras объекта, переданного конструктору диалога
     * @return	extras объект
     */
    private Bundle getExtrasBundle() {
        // Arguments are set only when newInstance got a non-null bundle, so null here means the
        // caller gave no extras.
        if (getArguments() == null) {
            return null;
        }
        return getArguments().getBundle(EXTRAS_BUNDLE_KEY);
    }

    /**
     * Конструктор диалога
     * @param bundle	Объект, передаваемый возвращаемым значением методам {@link DatePeriodPickerDialog.PeriodListener}
     * @see {@link DatePeriodPickerDialog.PeriodListener}
     */
    public static DatePeriodPickerDialog newInstance(Bundle bundle) {
        final DatePeriodPickerDialog fragment = new DatePeriodPickerDialog();
        // Retaining the instance keeps the listener field, which is not stored in any bundle,
        // across configuration changes.
        fragment.setRetainInstance(true);
        fragment.setShowsDialog(true);
        if (bundle != null) {
            final Bundle args = new Bundle();
            args.putBundle(EXTRAS_BUNDLE_KEY, bundle);
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * The selected range. onDateChanged and clampPeriod change both objects in place rather than
     * replacing them.
     */
    protected Date from;
    protected Date to;

    protected Date minDate;
    protected Date maxDate;

    private static final String KEY_DATE_FROM = "date_from";
    private static final String KEY_DATE_TO = "date_to";

    /**
     * True while the picker edits from and false while it edits to. It decides which end
     * clampPeriod moves.
     */
    protected boolean fromActive = true;

    private DatePicker picker;
    private TextView fromView;
    private TextView toView;

    /**
     * Needs fromView and toView, so it can only run after onCreateDialog has looked them up. Dates
     * use the default locale's date style.
     */
    public void updateDateLabels() {
        final DateFormat formatter = DateFormat.getDateInstance();
        final String fromStr = formatter.format(from);
        final String toStr = formatter.format(to);

        final String fromLabel = getString(R.string.datePeriodPicker2, fromStr);
        final String toLabel = getString(R.string.datePeriodPicker3, toStr);

        fromView.setText(fromLabel);
        toView.setText(toLabel);
    }

    /**
     * Bounds on to minus from, in milliseconds: 30 days is 2592000000 ms and one day is 86400000
     * ms.
     */
    protected static final Long MAX_PERIOD_MS = TimeUnit.DAYS.toMillis(30);
    protected static final Long MIN_PERIOD_MS = TimeUnit.DAYS.toMillis(1);

    /**
     * Keeps the span within MIN_PERIOD_MS..MAX_PERIOD_MS by moving the end that is not being
     * edited. Example with fromActive: from = 1 Jan and to = 1 Mar gives 59 days, so to becomes 31
     * Jan. If to were before from, the negative span is below one day, so to becomes from plus one
     * day. With the end active, the same checks move from instead.
     */
    protected void clampPeriod() {
        if (fromActive && (to.getTime() - from.getTime() > MAX_PERIOD_MS.longValue())) {
            to.setTime(from.getTime() + MAX_PERIOD_MS.longValue());
        }
        if (fromActive && (to.getTime() - from.getTime() < MIN_PERIOD_MS.longValue())) {
            to.setTime(from.getTime() + MIN_PERIOD_MS.longValue());
        }
        if (!fromActive && (to.getTime() - from.getTime() > MAX_PERIOD_MS.longValue())) {
            from.setTime(to.getTime() - MAX_PERIOD_MS.longValue());
        }
        if (!fromActive && (to.getTime() - from.getTime() < MIN_PERIOD_MS.longValue())) {
            from.setTime(to.getTime() - MIN_PERIOD_MS.longValue());
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Reports a cancel with the caller's extras, for example a back press or a cancel() call.
        super.onCancel(dialog);
        if (listener != null) {
            listener.onDismissed(getExtrasBundle());
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // Negative button: the listener is told first, and then the dialog is cancelled so the
            // cancel listeners run as well.
            case Dialog.BUTTON_NEGATIVE:
                if (listener != null) {
                    listener.onCancelled();
                }
                dialog.cancel();
                break;
            // Positive button: there is no explicit dismiss, because an AlertDialog button click
            // closes the dialog itself. The listener receives the same Date instances this
            // fragment holds, not copies.
            case Dialog.BUTTON_POSITIVE:
                if (listener != null) {
                    listener.onPeriodSelected(getFragmentManager(), from, to, getExtrasBundle());
                }
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Read once here and captured by the cancel listener below.
        final Bundle extras = getExtrasBundle();

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.titlePickDatePeriod);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialog) {
                if (listener != null)  {
                    listener.onDismissed(extras);
                }
            }
        });
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View contentView = inflater.inflate(R.layout.fragment_date_period_picker, null, false);

        // Order of precedence for the range: saved state after recreation, then both dates from
        // the caller's extras (each must be non-null), else a default ending now and starting 30
        // days earlier.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_DATE_FROM) && savedInstanceState.containsKey(KEY_DATE_TO)) {
            from = (Date) savedInstanceState.getSerializable(KEY_DATE_FROM);
            to = (Date) savedInstanceState.getSerializable(KEY_DATE_TO);
        } else if (extras != null && extras.getSerializable("date_from") != null && extras.getSerializable("date_to") != null) {
            from = (Date) extras.getSerializable("date_from");
            to = (Date) extras.getSerializable("date_to");
        } else {
            to = new Date();
            from = new Date(to.getTime() - MAX_PERIOD_MS.longValue());
        }

        // Date extremes for datePickers
        if (savedInstanceState != null && savedInstanceState.containsKey(MIN_DATE_KEY)) {
            minDate = (Date) savedInstanceState.getSerializable(MIN_DATE_KEY);
        } else if (extras != null && extras.containsKey(MIN_DATE_KEY)) {
            minDate = (Date) extras.getSerializable(MIN_DATE_KEY);
        }
        if (savedInstanceState != null && savedInstanceState.containsKey(MAX_DATE_KEY)) {
            maxDate = (Date) savedInstanceState.getSerializable(MAX_DATE_KEY);
        } else if (extras != null && extras.containsKey(MAX_DATE_KEY)) {
            maxDate = (Date) extras.getSerializable(MAX_DATE_KEY);
        }


        fromView = (TextView) contentView.findViewById(R.id.datePickerDateFrom);
        toView = (TextView) contentView.findViewById(R.id.datePickerDateTo);
        // from and to are already set above, so the labels can be filled before the picker is
        // configured.
        updateDateLabels();

        picker = (DatePicker) contentView.findViewById(R.id.datePicker);
        // Date.getYear counts from 1900 and getMonth is zero-based, which matches DatePicker's
        // month index. init also registers this fragment as the change listener.
        picker.init(from.getYear() + 1900, from.getMonth(), from.getDate(), this);
        // Limits apply only when given. Otherwise the picker keeps its own defaults.
        if (minDate != null) {
            picker.setMinDate(minDate.getTime());
        }
        if (maxDate != null) {
            picker.setMaxDate(maxDate.getTime());
        }

        // Tapping a label makes that end active, moves the picker to its date, and highlights that
        // label with the pressed background.
        fromView.setOnClickListener(ListenerWrappers.wrapOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fromActive = true;
                        // init re-points the single picker, and onDateChanged then writes to
                        // whichever end fromActive names.
                        picker.init(from.getYear() + 1900, from.getMonth(), from.getDate(), DatePeriodPickerDialog.this);
                        fromView.setBackgroundDrawable(getResources().getDrawable(R.drawable.spinner_pressed_holo_dark));
                        toView.setBackgroundDrawable(getResources().getDrawable(R.drawable.spinner_background_holo_dark));
                        updateDateLabels();
                    }
                }
        ));
        toView.setOnClickListener(ListenerWrappers.wrapOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fromActive = false;
                        picker.init(to.getYear() + 1900, to.getMonth(), to.getDate(), DatePeriodPickerDialog.this);
                        fromView.setBackgroundDrawable(getResources().getDrawable(R.drawable.spinner_background_holo_dark));
                        toView.setBackgroundDrawable(getResources().getDrawable(R.drawable.spinner_pressed_holo_dark));
                        updateDateLabels();
                    }
                }
        ));

        final ScrollView scrollView = (ScrollView) contentView.findViewById(R.id.scroll_view);
        // Scrolls to the top after the first layout pass.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so the scroll to the top happens once, not on
                // every later layout pass.
                scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                scrollView.scrollTo(0, 0);
            }
        });

        // Both buttons are handled by this fragment's onClick.
        builder.setNegativeButton(R.string.btCancel, this);
        builder.setPositiveButton(R.string.datePeriodPickerSubmit, this);
        builder.setView(contentView);

        return builder.create();
    }

    @Override
    public void onDateChanged(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
        // Setting day 1 before the year and month stops a large current day from rolling over.
        // With 31 Jan held and 28 Feb picked in a non-leap year, setting the month first would
        // give 31 Feb, which Date normalises to 3 Mar, so setDate(28) would yield 28 Mar.
        if (fromActive) {
            from.setDate(1);
            from.setYear(year - 1900);
            from.setMonth(monthOfYear);
            from.setDate(dayOfMonth);
        } else {
            to.setDate(1);
            to.setYear(year - 1900);
            to.setMonth(monthOfYear);
            to.setDate(dayOfMonth);
        }

        // Clamping happens after the write, so the edited end stays as picked and only the other
        // end moves.
        clampPeriod();
        updateDateLabels();
    }

    @Override
    public void onDestroyView() {
        // Удерживаемый фрагмент: отвязываем сообщение о закрытии от диалога перед уничтожением view
        Dialog dialog = getDialog();
        if ((dialog != null) && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }

        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The range and any limits are stored so that onCreateDialog prefers them over the extras
        // after recreation.
        outState.putSerializable(KEY_DATE_FROM, from);
        outState.putSerializable(KEY_DATE_TO, to);

        if (minDate != null) {
            outState.putSerializable(MIN_DATE_KEY, minDate);
        }
        if (maxDate != null) {
            outState.putSerializable(MAX_DATE_KEY, maxDate);
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * Adds this fragment under a fixed tag without removing one already present.
     * commitAllowingStateLoss lets this run even after the host has saved its state.
     */
    public void show(FragmentManager fg) {
        final FragmentTransaction ft = fg.beginTransaction();

        ft.add(this, TAG_PICKER);
        ft.commitAllowingStateLoss();
    }

    public void setListener(final PeriodListener listener) {
        this.listener = listener;
    }

    /**
     * Not kept in any bundle. It lives only with the retained instance and stays null until
     * setListener is called, and every callback is skipped while it is null.
     */
    private PeriodListener listener;

    /**
     * onPeriodSelected receives this fragment's FragmentManager along with the range. extras is
     * the bundle given to newInstance, or null when none was given.
     */
    public interface PeriodListener {
        public void onPeriodSelected(FragmentManager fm, Date begin, Date end, Bundle extras);
        public void onCancelled();
        public void onDismissed(Bundle extras);
    }
}
