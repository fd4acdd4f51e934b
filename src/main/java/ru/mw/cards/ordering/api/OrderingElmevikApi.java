package ru.mw.cards.ordering.api;

import android.accounts.Account;

import app.elmevik.terms.ElmevikGateway;

import java.util.Map;

import ru.mw.moneyutils.Money2;
import ru.mw.objects.ExchangeRate;
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;
import ru.mw.jalvanex.ComplexCommission;
import ru.mw.jalvanex.Content;
import ru.mw.jalvanex.OnlineCommissionRequest;
import ru.mw.jalvanex.ElmevikAware;
import ru.mw.jalvanex.payment.PaymentSource;
import ru.mw.sinaprender.foosinap.DualElmevikApi;

import rx.Observable;

/**
 * A DualElmevikApi whose form is the card ordering form, while commission and exchange rates come
 * from a plain DualElmevikApi for the same account.
 */
public class OrderingElmevikApi extends DualElmevikApi {

    private static final String API_VERSION = "v6";
    private Account account;

    public OrderingElmevikApi(Account account) {
        super(account);
        this.account = account;
    }

    @Override
    public Observable<ComplexCommission> getCommission(final String alias, final Money2 money, final PaymentSource source, final long providerId) {
      // Delegates to a new DualElmevikApi on each call, so overrides in this class do not apply to
      // the commission request.
      return new DualElmevikApi(account).getCommission(alias, money, source, providerId);
    }

    private Observable<ComplexCommission> fetchCommission(ElmevikGateway elmevikGateway, String alias, Money2 money, PaymentSource source, long providerId) {
        return elmevikGateway.getOnlineCommission(String.valueOf(providerId), new OnlineCommissionRequest(source, money, alias));
    }

    private Observable loadOrderingForm() {
        return getService().getOrderingForm(getApiVersion());
    }

    @Override
    public Observable<Content> getContentForAccount(String contentId, Map<String, String> params, Account account) {
        return null;
    }

    @Override
    public Observable<ElmevikAware> getElmevikAwareForAccount(Long aLong, Account account) {
        // Both the id and the account are ignored. The form depends only on getApiVersion().
        return getRetrofit().withObservableCertificateRenewal(this::loadOrderingForm);
    }

    @Override
    public Observable<ExchangeRate> getExchangeRates2() {
        return new DualElmevikApi(account).getExchangeRates2();
    }

    /**
     * The value fills {version} in the ordering form path. For example, "v6" gives
     * /mobile/cards/order/android/v6/card_ordering_form.json.
     */
    protected String getApiVersion() {
        return API_VERSION;
    }

    private NetworkClientFactory retrofitProvider;

    /**
     * Built on first use and kept for the life of this instance.
     */
    private NetworkClientFactory getRetrofit() {
        if(retrofitProvider == null){
            retrofitProvider = new NetworkClientFactory();
        }

        return retrofitProvider;
    }

    private WelraRixService service;

    /**
     * Built on first use, so each OrderingElmevikApi holds at most one WelraRixServiceImpl.
     */
    private WelraRixService getService() {
        if (service == null) {
            service = new WelraRixServiceImpl();
        }
        return service;
    }

}
