/*
 * Mutable holder for a period given by a start and an end Calendar, both defaulting to the moment
 * of construction, plus a flag marking a one-month period; the getters return the stored Calendar
 * objects themselves, so changing them changes this holder.
 */
package ru.mw.objects;

import java.util.Calendar;

public class SpbZkuPeriodDate {

    private Calendar mDateFrom = Calendar.getInstance();
    private Calendar mDateTo = Calendar.getInstance();
    private boolean mOneMonth = false;

    public Calendar getDateFrom() {
        return mDateFrom;
    }

    public Calendar getDateTo() {
        return mDateTo;
    }

    public boolean isOneMonth() {
        return mOneMonth;
    }

    public void setDateFrom(Calendar dateFrom) {
        mDateFrom = dateFrom;
    }

    public void setDateTo(Calendar dateTo) {
        mDateTo = dateTo;
    }

    public void setIsOneMonth(boolean isOneMonth) {
        mOneMonth = isOneMonth;
    }
}
