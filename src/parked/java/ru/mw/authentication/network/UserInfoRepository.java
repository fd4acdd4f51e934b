/*
 * Keeps a user's bound email in a caller-supplied WalletUserCache and fetches wallet-user data
 * over the XML API. fetchWalletUser combines a response built from the cached email with a network
 * request whose callback writes the fresh bound email back through setCachedUserInfo.
 */
package ru.mw.authentication.network;

import android.accounts.Account;
import android.content.Context;

import ru.mw.authentication.di.modules.XmlApiModule;
import ru.mw.authentication.network.requests.GetWalletUser;
import ru.mw.authentication.network.requests.GetWalletUserResponse;
import ru.mw.authentication.network.XmlNetworkExecutor;

import rx.Observable;
import rx.functions.Action1;

public class UserInfoRepository {

    /**
     * Storage supplied by the caller; every read and write in this class goes through store() and
     * load().
     */
    public interface WalletUserCache {
        void store(String email);
        String load();
    }

    WalletUserCache cache;

    public UserInfoRepository(WalletUserCache cache) {
        this.cache = cache;
    }

    public String getCachedUserInfo() {
        return cache.load();
    }

    public void clearCache(){
        // Clearing writes an empty string through store() rather than removing anything, so what
        // load() returns afterwards depends on the cache implementation.
        cache.store("");
    }

    public void setCachedUserInfo(String s) {
        cache.store(s);
    }

    public Observable<GetWalletUserResponse> fetchWalletUser(final Account account, final Context context) {
        XmlNetworkExecutor xmlNetworkExecutor = new XmlNetworkExecutor(account, context);
        // A fresh XmlApiModule is created on each call and provideApi() is invoked on it directly,
        // not through XmlApiModule_ProvideApiFactory.
        XmlApi api = new XmlApiModule().provideApi();
        GetWalletUserResponse getWalletUserResponse = new GetWalletUserResponse();
        getWalletUserResponse.setBoundEmail(cache.load());
        // The cached value is emitted first, then the fresh one from the network, which also refreshes the cache
        Observable<GetWalletUserResponse> getWalletUserResponseObservable = Observable.ˋ(Observable.just(getWalletUserResponse), api.getWalletUser(new GetWalletUser(xmlNetworkExecutor, xmlNetworkExecutor, xmlNetworkExecutor))
                .ˊ(new Action1<GetWalletUserResponse>() {

                    @Override
                    public void call(GetWalletUserResponse getWalletUserResponse) {
                        setCachedUserInfo(getWalletUserResponse.getBoundEmail());
                    }
                }));
        return Observable.ˊ(getWalletUserResponseObservable);
    }

}
