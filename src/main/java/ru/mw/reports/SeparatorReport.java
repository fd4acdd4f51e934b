/*
 * A GeneralReport that serves as a section header entry. It holds a section index, a title, a
 * count and a date. formatHeader turns the date into upper-case text with the day and the full
 * month name in the default locale.
 */
package ru.mw.reports;

import java.util.Date;

public class SeparatorReport extends GeneralReport {

    private int section;
    private Date date;
    private String title;
    private org.joda.time.DateTime dateTime;
    /**
     * Captured once when the object is created. The year comparison in formatHeader uses that
     * moment, not the time of the call.
     */
    private org.joda.time.DateTime today = new org.joda.time.DateTime();
    private int count;

    // Dates of the current year are shown without the year
    public String formatHeader() {
        dateTime = new org.joda.time.DateTime(date);
        // For a date of 5 March, a header from a year other than today's year prints as 5 MARCH
        // followed by that year.
        return (dateTime.year().get() == today.year().get()
                ? org.joda.time.format.DateTimeFormat.forPattern("d MMMM").print(dateTime)
                : org.joda.time.format.DateTimeFormat.forPattern("d MMMM yyyy").print(dateTime)).toUpperCase();
    }

    public int getSection() {
        return section;
    }

    public String getSeparatorTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public Date getDate() {
        return date;
    }

    public void setSeparatorTitle(String title) {
        this.title = title;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
