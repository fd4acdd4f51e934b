/*
 * Carries an id, payment name, amount, fields map and two flags (new favourite and last day of
 * month) as a plain serializable holder. The map and amount are kept by reference, not copied.
 */
package ru.mw.favourites.model;

import java.io.Serializable;
import java.util.HashMap;

import ru.mw.moneyutils.Money2;

public class FavouritesHeaderModel implements Serializable {
    private Long id;
    private String paymentName;
    private Boolean isNewFavourite;
    private Money2 amount;
    private Boolean isLastDay;
    private HashMap<String, String> fields;
    public FavouritesHeaderModel(Long id, String paymentName, Money2 amount, HashMap<String,
            String> fields, Boolean isNewFavourite, Boolean isLastDay) {
        this.id = id;
        this .paymentName = paymentName;
        this.amount = amount;
        this.fields = fields;
        this.isNewFavourite = isNewFavourite;
        this.isLastDay = isLastDay;
    }

    public Money2 getAmount() {
        return amount;
    }

    public HashMap<String,String> getFields() {
        return fields;
    }

    public Long getId() {
        return id;
    }

    public String getPaymentName() {
        return paymentName;
    }

    /**
     * Unboxes the Boolean given to the constructor, so a null isLastDay there makes this call
     * throw NullPointerException. There is no setter, so the flag is fixed at construction.
     */
    public boolean isLastDay() {
        return isLastDay;
    }

    /**
     * Unboxes in the same way as isLastDay, so a null isNewFavourite throws here until
     * setNewFavourite stores a value.
     */
    public boolean isNewFavourite() {
        return isNewFavourite;
    }

    public void setAmount(Money2 amount) {
        this.amount = amount;
    }

    public void setFields(HashMap<String, String> fields) {
        this.fields = fields;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNewFavourite(boolean newFavourite) {
        isNewFavourite = newFavourite;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }


}
