package ru.mw.network;

import java.util.Currency;

/**
 * Интерфейс для запросов с использованием платежных методов.
 */
public interface PayableWithPaymentMethods extends PayableRequest {

    /**
     * Устанавливает идентификатор сервиса.
     */
    void setProviderId(Long id);

    /**
     * Устанавливает идентификатор платежного метода
     * отправителя.
     */
    void setPaymentMethodId(Long id);

    /**
     * Устанавливает валюту.
     */
    void setCurrency(Currency currency);
}
