/*
 * Fetches insurance information from a static content server. Each public call builds its own
 * Retrofit client through NetworkClientFactory, so the calls share no state. Each call asks
 * InsuranceInformationAPI for content in the device language.
 */
package ru.mw.insurance.InformationScreen;

import android.content.Context;

import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;

import ru.mw.insurance.InformationScreen.api.InsuranceInformationAPI;
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;

import rx.Observable;

public class InsuranceInformationRepositoryImpl {

    private Retrofit createRetrofit() {
        NetworkClientFactory clientFactory = new NetworkClientFactory();
        return clientFactory.createServiceWithUrl("https://static.example/", null, NetworkClientFactory.ResponseFormat.JSON);
    }

    public Observable<ResponseBody> getPrimaryInformation(Context context) {
        // getLanguage returns the lowercase language code of the default locale, for example "ru"
        // for a Russian locale, and that code is passed to the endpoint.
        return createRetrofit().create(InsuranceInformationAPI.class).getInsuranceFaqHtml(Locale.getDefault().getLanguage());
    }

    public Observable<ResponseBody> getSecondaryInformation(Context context) {
        return createRetrofit().create(InsuranceInformationAPI.class).getInsuranceFaqTxt(Locale.getDefault().getLanguage());
    }
}
