/*
 * Holds one extra service of a payment as a name, a commission description and a price, each
 * nullable and changeable through its setter. Equality and hashing both use all three fields, so
 * two instances with the same values are equal.
 */
package ru.mw.objects;

/**
 * Представляет собой дополнительную услугу платежа
 */
public class ExtraService{
    /**
     * Наименование услуги
     */
    protected String mName;
    protected String mCommissionDescription;
    protected Integer mPrice;

    public ExtraService(String name, String commissionDescription, Integer price) {
        mName = name;
        mCommissionDescription = commissionDescription;
        mPrice = price;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ExtraService that = (ExtraService) o;

        // Null-aware comparison: two null names match, but a null and a non-null name do not; the
        // same pattern is applied to the other two fields.
        if (mName != null ? !mName.equals(that.mName) : that.mName != null) return false;
        if (mCommissionDescription != null ? !mCommissionDescription.equals(that.mCommissionDescription) : that.mCommissionDescription != null)
            return false;
        return mPrice != null ? mPrice.equals(that.mPrice) : that.mPrice == null;

    }

    @Override
    public int hashCode() {
        int result = mName != null ? mName.hashCode() : 0;
        // Each field is folded in with the multiplier 31 and a null field adds 0, so with name and
        // description null and price 5 the result is 31*(31*0+0)+5 = 5.
        result = 31 * result + (mCommissionDescription != null ? mCommissionDescription.hashCode() : 0);
        result = 31 * result + (mPrice != null ? mPrice.hashCode() : 0);
        return result;
    }

    public String getCommissionDescription() {
        return mCommissionDescription;
    }

    public String getName() {
        return mName;
    }

    public Integer getPrice() {
        return mPrice;
    }

    public void setCommissionDescription(String commissionDescription) {
        mCommissionDescription = commissionDescription;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setPrice(Integer price) {
        mPrice = price;
    }
}
