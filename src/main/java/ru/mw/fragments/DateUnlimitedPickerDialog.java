/*
 * A period picker that keeps the one-day minimum span but drops the 30-day maximum, so the range
 * may be of any greater length.
 */
package ru.mw.fragments;

import android.os.Bundle;

public class DateUnlimitedPickerDialog extends DatePeriodPickerDialog {
    /**
     * Same setup as the parent's newInstance, but it returns this subclass. The literal key equals
     * EXTRAS_BUNDLE_KEY, which the parent reads.
     */
    public static DateUnlimitedPickerDialog newInstance2(Bundle bundle) {
        DateUnlimitedPickerDialog fragment = new DateUnlimitedPickerDialog();
        fragment.setRetainInstance(true);
        fragment.setShowsDialog(true);
        if (bundle != null) {
            Bundle args = new Bundle();
            args.putBundle("extras_bundle", bundle);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    protected void clampPeriod() {
        // The end that is not being edited moves only when the span is under one day or negative.
        if (fromActive && to.getTime() - from.getTime() < MIN_PERIOD_MS.longValue()) {
            to.setTime(from.getTime() + MIN_PERIOD_MS.longValue());
        }
        if (!fromActive && to.getTime() - from.getTime() < MIN_PERIOD_MS.longValue()) {
            from.setTime(to.getTime() - MIN_PERIOD_MS.longValue());
        }
    }
}
