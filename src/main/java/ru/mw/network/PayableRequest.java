package ru.mw.network;

import ru.mw.moneyutils.Money;

/**
 * Интерфейс для запросов платежей.
 *
 * @see PayableWithPaymentMethods
 */
public interface PayableRequest {

    /**
     * Устанавливает сумму платежа.
     */
    void setAmount(Money amount);

    /**
     * Добавляет параметры для платежа.
     */
    void addExtra(String name, String value);
}
