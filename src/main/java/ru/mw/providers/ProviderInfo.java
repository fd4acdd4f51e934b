/*
 * Getter-only contract for a payment provider's data: its id and names, plus, by return type, a
 * ProviderCommissionMap, CommissionBuilder and Commission, and lists of PaymentMethod2,
 * MoneyRange, MobileCommerceMethod and CardMethod values.
 */
package ru.mw.providers;

import java.util.List;
import app.payments.CardMethod;
import app.payments.MobileCommerceMethod;
import app.payments.PaymentMethod2;
import ru.mw.payment.Commission;
import ru.mw.payment.CommissionBuilder;
import ru.mw.payment.MoneyRange;
import ru.mw.payment.ProviderCommissionMap;

public interface ProviderInfo {

    String getShortName();

    ProviderCommissionMap getCategory();

    List<PaymentMethod2> getFields();

    List<MoneyRange> getPaymentMethods();

    List<MobileCommerceMethod> getLimits();

    CommissionBuilder getSettings();

    List<CardMethod> getOperations();

    Long getProviderId();

    Commission getPresetGroup();

    String getProviderName();

}
