/*
 * Holds the title, subtitle, amount and image shown as postpay details, as plain mutable fields
 * with no validation, so each may be null until set.
 */
package ru.mw.postpay.storage;

import android.graphics.Bitmap;

import ru.mw.moneyutils.Money;

public class PostpayDetails {

    private String title;
    private String subtitle;
    private Money amount;
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Money getAmount() {
        return amount;
    }

    /**
     * Unlike the other setters this returns the same instance, so the bitmap can be set inline
     * while building the object.
     */
    public PostpayDetails setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setAmount(Money amount) {
        this.amount = amount;
    }
}
