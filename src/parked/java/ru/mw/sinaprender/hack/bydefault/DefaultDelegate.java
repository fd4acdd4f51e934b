/*
 * Connects provider form fields to favourites, deep-link URI parameters and the provider title.
 * transformEvents stores the fetched title in providerName, which onCreateView later sends out
 * once. processEvent builds a FavouritePayment on a favourites check, or keeps the uri and a
 * parsed sum on a URI update. onStart and onAttach copy query values into blank fields; onStop
 * pushes the sum into terms fields without an amount.
 */
package ru.mw.sinaprender.hack.bydefault;

import android.net.Uri;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.Currency;

import ru.mw.analytics.AnalyticsFieldsManager;
import ru.mw.favourites.model.FavouritePayment;
import ru.mw.favourites.model.FavouritesScheduleTask;
import ru.mw.network.variablesstorage.ProviderInformationV2ResponseVariablesStorage;
import ru.mw.reactive.xmlprotocol.GetProviderInformation;
import ru.mw.jalvanex.ElmevikAware;
import ru.mw.jalvanex.payment.ElmevikSum;
import ru.mw.sinaprender.entity.Field;
import ru.mw.sinaprender.entity.termssources.TermsData;
import ru.mw.sinaprender.hack.favorites.events.CheckForFavoritesEvent;
import ru.mw.sinaprender.hack.favorites.events.FavouritesReadyToSave;
import ru.mw.sinaprender.model.delegates.FieldsProviderDelegateBase;
import ru.mw.sinaprender.model.events.Event;
import ru.mw.sinaprender.model.events.userinput.UriUpdated;
import ru.mw.sinaprender.ui.terms.TermsField;
import ru.mw.utils.AppContext;
import ru.mw.utils.InputMaskFormatter;
import ru.mw.utils.Utils;

import rx.Observable;

public class DefaultDelegate extends FieldsProviderDelegateBase {


    Uri uri;
    ElmevikSum sum;
    String providerName;
    /**
     * Guards onCreateView so the name is pushed only the first time a non-empty title is
     * available.
     */
    private boolean nameSent = false;
    /**
     * Stays false until a UriUpdated arrives; fillFieldsFromUri checks it before touching uri,
     * which is null until then.
     */
    boolean uriUpdated = false;

    @Override
    public boolean processEvent(Event event) {
        if (event instanceof CheckForFavoritesEvent) {

            // When the provider cannot be saved to favourites, returns true and posts nothing.
            if (!provider.canSaveToFavourites()) {
                return true;
            }

            FavouritePayment payment = new FavouritePayment();
            payment.setProviderId(provider.getProviderId());

            // Only visible fields with data that is neither TermsData nor transient go into the
            // payment extras, keyed by field name.
            Utils.forEachMatch(fields, f -> {
                Field field = (Field) f;
                return field.getData() != null && field.isVisible()
                        && !(field.getData() instanceof TermsData) && !field.getData().isTransient();
            }, (iterator, f) -> {
                Field field = (Field) f;
                payment.addExtra(field.getName(), field.getData().getRawValue());
            });
            // The payment amount is taken from the TermsField's data Money, which can be null.
            Utils.findAndApply(fields, field -> field instanceof TermsField, terms -> payment
                    .setAmount(((TermsData) ((Field) terms.getValue()).getData()).getMoney()));

            payment.setScheduleTask(new FavouritesScheduleTask(null));
            provider.getProviderEvents().onNext(new FavouritesReadyToSave(payment));
        } else if (event instanceof UriUpdated) {
            uriUpdated = true;
            uri = ((UriUpdated) event).getUri();

            // Both parameters must be present; amount=100.50 with currency=RUB yields that sum,
            // while currency=XYZ throws and leaves any earlier sum in place.
            if (uri.getQueryParameter("amount") != null && uri.getQueryParameter("currency") != null ) {
                try {
                    sum = new ElmevikSum(Currency.getInstance(uri.getQueryParameter("currency")), new BigDecimal(uri.getQueryParameter("amount")));
                } catch (IllegalArgumentException e) {
                    // unknown currency code or malformed amount: leave the sum unset
                }
            }
        }

        return false;
    }

    @Override
    public void onCreateView() {

        if (!TextUtils.isEmpty(providerName) && !nameSent) {
            nameSent = true;
            AnalyticsFieldsManager.getDefaultInstance().setUserId(providerName);
            provider.getProviderEvents().onNext(new ProviderNameChangedEvent(providerName));
            provider.getInputEvents().onNext(new ProviderNameChangedProviderEvent(providerName));
        }
    }
    @Override
    public void onStart() {
        fillFieldsFromUri();
    }

    @Override
    public void onAttach() {
        fillFieldsFromUri();
    }

    // Prefills empty fields from the matching query parameters of the uri
    protected void fillFieldsFromUri() {
        Utils.forEachMatch(fields, o -> {
                    Field f = (Field) o;
                    // uriUpdated is tested first so uri is never dereferenced before a UriUpdated
                    // event; fields without data or name, or absent from the query, are skipped.
                    return uriUpdated && f.getData() != null && !TextUtils.isEmpty(f.getName())
                            && uri.getQueryParameterNames().contains(f.getName());
                },
                (iterator, o) -> {
                    Field f = (Field) o;
                    String value = uri.getQueryParameter(f.getName());

                    InputMaskFormatter formatter = f.getData().getMaskFormatter();
                    // Only a non-null, whitespace-only raw value is overwritten, masked when the
                    // data has a formatter; user-entered text is kept, yet validate still runs on
                    // every matched field.
                    if (f.getData().getRawValue() != null && TextUtils.isEmpty(f.getData().getRawValue().trim()))
                        f.getData().setValue(formatter != null ? formatter.maskText(value) : value);
                    f.getData().validate();
                });
    }


    // Applies the sum from the uri to terms fields that have no amount yet
    @Override
    public void onStop() {
        // Applies only when a sum was parsed and the terms data has no Money yet, so an existing
        // amount is not overwritten.
        Utils.findAndApply(fields, f -> f instanceof TermsField &&  sum!= null && ((TermsData) ((Field) f).getData())
                .getMoney() == null,  terms -> ((TermsData) ((Field) terms.getValue()).getData())
                .updateInputType()
                .setFixedSum(sum));
    }

    @Override
    public Observable<ElmevikAware> transformEvents(Observable<ElmevikAware> input) {
        // Each emitted provider information sets providerName from its title for onCreateView; the
        // function given to ˏ returns super.transformEvents(input).
        return GetProviderInformation.createObservable(provider.getAccount(), AppContext.getContext(), provider.getProviderId(), true, true, true)
                .doOnNext(info -> providerName = ((ProviderInformationV2ResponseVariablesStorage)info).getTitle())
                .ˏ((o) -> super.transformEvents(input));
    }
}
