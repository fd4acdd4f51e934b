/*
 * A view action that carries header data (provider name, amount and a mobile-commerce flag)
 * instead of text, image or analytics. Every resource getter returns 0, the hint and analytics are
 * null, and its order position is 0. equals and hashCode extend the base ones with all three
 * fields, so equal actions hash alike.
 */
package ru.mw.postpay.model.ViewActions;

import ru.mw.analytics.custom.EventData;
import ru.mw.moneyutils.Money2;

public class HeaderViewAction extends ViewAction{
    /**
     * Package-private fields, set through the setters below; name and amount may stay null.
     */
    String mProviderName;
    Money2 mAmount;
    boolean mIsMobileCommerce;

    @Override
    protected int getDefaultText() {
        return 0;
    }

    @Override
    public int getSnackbarText() {
        return 0;
    }

    @Override
    protected int getDefaultImage() {
        return 0;
    }

    @Override
    protected int getSuccessImage() {
        return 0;
    }

    @Override
    protected int getSuccessText() {
        return 0;
    }

    @Override
    public String getHintForAnalytics() {
        return null;
    }

    @Override
    public EventData getActionAnalytics() {
        return null;
    }

    public String getProviderName() {
        return mProviderName;
    }

    public void setProviderName(String providerName) {
        mProviderName = providerName;
    }

    public Money2 getAmount() {
        return mAmount;
    }

    public void setAmount(Money2 amount) {
        mAmount = amount;
    }

    @Override
    public byte getOrderPosition() {
        return 0;
    }

    public boolean isMobileCommerce() {
        return mIsMobileCommerce;
    }

    public void setMobileCommerce(boolean mobileCommerce) {
        mIsMobileCommerce = mobileCommerce;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        HeaderViewAction that = (HeaderViewAction) o;

        if (mIsMobileCommerce != that.mIsMobileCommerce) return false;
        if (mProviderName != null ? !mProviderName.equals(that.mProviderName) : that.mProviderName != null)
            return false;
        return mAmount != null ? mAmount.equals(that.mAmount) : that.mAmount == null;

    }

    @Override
    public int hashCode() {
        // Folds each field into the base hash with 31, where null and false add 0. With base hash
        // h, null name and amount and the flag true, the result is 29791·h + 1, wrapping on int
        // overflow.
        int result = super.hashCode();
        result = 31 * result + (mProviderName != null ? mProviderName.hashCode() : 0);
        result = 31 * result + (mAmount != null ? mAmount.hashCode() : 0);
        result = 31 * result + (mIsMobileCommerce ? 1 : 0);
        return result;
    }
}
