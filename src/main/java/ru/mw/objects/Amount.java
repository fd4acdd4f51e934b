/*
 * Money value that pairs a Currency with a BigDecimal sum and is parcelled as two serialized
 * objects in a fixed order. The string constructor normalizes loose input. format and toString
 * render the sum as currency text, asking for half-up rounding through reflection and ignoring any
 * failure there.
 */
package ru.mw.objects;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Currency;

public class Amount implements Parcelable {
    private final Currency fCurrency;
    private final BigDecimal fSum;

    public Amount(Currency currency, String sum) {
        fCurrency = currency;
        BigDecimal sumVal;
        try {
            // Commas become dots, then every character other than a digit or dot is dropped. So "1
            // 234,5" becomes "1234.5", ".5" becomes "0.5", and "-5" loses its sign to become 5.
            String sumString = sum.replace(',', '.').replaceAll("[^\\d\\.]", "");
            if (sumString.startsWith(".")) {
                sumString = "0" + sumString;
            }
            sumVal = new BigDecimal(sumString);
        } catch (Exception e) {
            // Text that still fails to parse, such as "1.2.3", or a null sum, gives zero.
            sumVal = BigDecimal.ZERO;
        }
        fSum = sumVal;
    }

    public Amount(Currency currency, BigDecimal sum) {
        fCurrency = currency;
        fSum = sum;
    }

    @Override
    public boolean equals(Object o) {
        // Currencies are compared by code and sums by BigDecimal.equals, which also compares
        // scale, so 1.0 and 1.00 are not equal.
        return o != null && o instanceof Amount && ((Amount) o).getCurrency().getCurrencyCode().equals(getCurrency().getCurrencyCode()) && ((Amount) o).getSum().equals(getSum());
    }

    @Override
    public int hashCode() {
        // Hashes the same currency code and sum that equals compares, with a null part counting as
        // 0.
        int result = fCurrency == null ? 0 : fCurrency.getCurrencyCode().hashCode();
        return 31 * result + (fSum == null ? 0 : fSum.hashCode());
    }

    public String format(Context context) {
        // Takes the locale from the context's configuration, so output follows the app's UI
        // locale.
        NumberFormat format = NumberFormat.getCurrencyInstance(context.getResources().getConfiguration().locale);
        format.setCurrency(getCurrency());
        try {
            // setRoundingMode вызывается через reflection, ошибки игнорируются
            Method m = NumberFormat.class.getMethod("setRoundingMode", RoundingMode.class);
            m.invoke(format, RoundingMode.HALF_UP);
        } catch (Exception e) {
        }
        return format(context, format);
    }

    public String format(Context context, NumberFormat format) {
        return format.format(getSum());
    }

    public Currency getCurrency() {
        return fCurrency;
    }

    public BigDecimal getSum() {
        return fSum;
    }

    @Override
    public String toString() {
        // Unlike format(Context), this uses the JVM default locale.
        NumberFormat format = NumberFormat.getCurrencyInstance();
        format.setCurrency(fCurrency);
        try {
            // setRoundingMode вызывается через reflection, ошибки игнорируются
            Method m = NumberFormat.class.getMethod("setRoundingMode", RoundingMode.class);
            m.invoke(format, RoundingMode.HALF_UP);
        } catch (Exception e) {
        }
        return format.format(fSum);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        @Override
        public Amount createFromParcel(Parcel in) {
            // Reads the currency and then the sum, the same order writeToParcel writes them.
            return new Amount((Currency) in.readSerializable(), (BigDecimal) in.readSerializable());
        }

        @Override
        public Amount[] newArray(int size) {
            return new Amount[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(fCurrency);
        dest.writeSerializable(fSum);
    }

}
