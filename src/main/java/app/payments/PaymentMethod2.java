package app.payments;

import android.accounts.Account;
import android.content.Context;

import java.io.Serializable;
import java.util.Currency;

import ru.mw.network.CurrencyPaymentRequest;
import ru.mw.payment.MoneyRange;
import ru.mw.payment.PaymentFieldsHolder;

/**
 * Base for every way to pay. equals and hashCode go through toString(), so each subclass's
 * toString() acts as its identity key.
 */
public abstract class PaymentMethod2 implements Serializable {
    public enum PaymentMethodType {
        QIWI,
        MOBILE_COMMERCE,
        BANK_CARD,
        TERMINAL;
    }

    public abstract Currency getCurrency();

    public abstract int getIconId();

    public abstract long getId();

    public abstract PaymentMethodType getPaymentMethodType();

    public abstract int getPriority();

    public abstract String getTitle(Context context);

    public abstract void toPayment(CurrencyPaymentRequest currencyPaymentRequest);

    public int getSmallIconId() {
        return getIconId();
    }

    public String getSelectionTitle(Context context) {
        return getTitle(context);
    }

    /**
     * Zero means no subtype. CardMethod returns its card id here.
     */
    public long getSubtypeID() {
        return 0;
    }

    /**
     * Проверка значения поля с номером телефона.
     * Значение есть, то методом происходит проверка введенного номера. Если номер
     * совпадает с номером на аккаутине плательщика, то реализация сбрасывает в поле
     * ошибку и возвращает false. Если все в порядке, возвращает true.
     *
     * @param paymentFieldsHolder используется для получения ссылок на поля формы
     * @param account             аккаунт пользователя
     * @return возвращает true либо если реализация не связана с телефонными номерами,
     * либо номер телефона верен (не соответствует номеру плательщика). В случае если
     * номер телефона не верен, возвращает false.
     * @see MobileCommerceMethod
     */
    public boolean checkValue(PaymentFieldsHolder paymentFieldsHolder, Account account) {
        return true;
    }

    public String getSubTitle(Context context) {
        return null;
    }

    public String getAdditionalPaymentMethodInformation(Context context) {
        return null;
    }

    public boolean isQvcAvailable() {
        return false;
    }

    public MoneyRange getLimit() {
        // The default is a RUB range with no bounds set here. Tele2Method overrides it to add a
        // lower bound.
        MoneyRange range = new MoneyRange(Currency.getInstance("RUB"));
        return range;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PaymentMethod2 that = (PaymentMethod2) o;

        // Two methods are equal only when they have the same runtime class and equal toString().
        // For example, two MtsMethod instances both give "mobile_1800" and compare equal. Fields
        // left out of toString() never affect equality.
        return (this.toString() != null ? this.toString().equals(that.toString()) : that.toString() == null);

    }

    @Override
    public int hashCode() {
        // Hashes the same toString() value that equals compares, so equal methods get equal
        // hashes.
        return (this.toString() != null ? this.toString().hashCode() : 0);
    }
}
