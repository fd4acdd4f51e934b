/*
 * Tracks a remaining use count together with an expiry moment kept in a Calendar. Expiry is always
 * set as an offset from the current clock, and it is checked against the clock at each call.
 * Exhaustion and expiry are separate checks, and neither check changes the state.
 */
package ru.mw.hce;

import java.util.Calendar;

public class HCECounters {

    private int count;
    private Calendar expiry;

    /**
     * expiryTime is a number of milliseconds from now, not an absolute time. A null value fails
     * when it is unboxed for the addition.
     */
    public HCECounters(int updatedCounter, Long expiryTime) {
        this.count = updatedCounter;
        this.expiry = createExpiry(expiryTime);
    }

    public HCECounters() {
        // The default is a count of 20 and an expiry 20 calendar days from now.
        this.count = 20;
        this.expiry = Calendar.getInstance();
        this.expiry.add(Calendar.DATE, 20);
    }

    /**
     * Returns a calendar set to the given number of milliseconds from now.
     */
    private Calendar createExpiry(Long expiryMillis) {
        final Calendar expiryDate = Calendar.getInstance();
        expiryDate.setTimeInMillis(Calendar.getInstance().getTimeInMillis() + expiryMillis);
        return expiryDate;
    }

    public void setCount(int newCount) {
        this.count = newCount;
    }

    public void resetExpiry(Long newExpiry) {
        this.expiry = createExpiry(newExpiry);
    }

    public int getCount() {
        return count;
    }

    /**
     * The result turns negative once the expiry has passed. Example: expiry at 1000 and now at
     * 1500 give -500.
     */
    public Long getRemainingMillis() {
        final Long expiryTime = expiry.getTimeInMillis();
        final Long currentTime = Calendar.getInstance().getTimeInMillis();

        return (expiryTime - currentTime);
    }

    public boolean isExhausted() {
        return count <= 0;
    }

    public boolean isExpired() {
        final Long expiryTime = expiry.getTimeInMillis();
        final Long currentTime = Calendar.getInstance().getTimeInMillis();

        // This is also true at the exact expiry millisecond, because a difference of zero counts
        // as expired.
        return (expiryTime - currentTime <= 0);
    }
}
