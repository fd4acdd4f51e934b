/*
 * Declares the operations that payment screens call with plain ids, amounts and accounts, as
 * opposed to the gateway's request objects. Provider ids arrive as long, Long or String depending
 * on the method, and the ExchangeRate result is a ready-to-use model rather than a raw response.
 * Implementations such as DualElmevikApi map these onto gateway calls.
 */
package ru.mw.sinaprender.foosinap;

import android.accounts.Account;

import java.util.Map;

import ru.mw.moneyutils.Money2;
import ru.mw.objects.ExchangeRate;
import ru.mw.jalvanex.ComplexCommission;
import ru.mw.jalvanex.Content;
import ru.mw.jalvanex.ElmevikAware;
import ru.mw.jalvanex.Terms;
import ru.mw.jalvanex.TermsSources;
import ru.mw.jalvanex.payment.PaymentSource;

import rx.Observable;

public interface ElmevikCommonApi {
    Observable<Terms> getTerms2(String identificationType, String ownSystemParameter);

    Observable<TermsSources> getTermsSources(String identification, String ownSystemParameter);

    Observable<ComplexCommission> getCommission(String amount, Money2 typedSum, PaymentSource source, long providerId);

    Observable<Content> getContentForAccount(String providerId, Map<String, String> fields, Account account);

    Observable<ElmevikAware> getElmevikAwareForAccount(Long providerId, Account account);

    Observable<ExchangeRate> getExchangeRates2();
}
