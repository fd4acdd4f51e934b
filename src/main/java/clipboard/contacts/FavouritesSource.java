/*
 * Turns the account's favourite payments into a ContactList filtered by a provider alias or a
 * provider id set through the chained setters. loadItems fetches favourites from the repository,
 * maps each emitted list through toItems, and logs and swallows errors. It does the work on the io
 * scheduler and delivers results on the Android main thread. When constructed as disabled it emits
 * nothing and completes.
 */
package clipboard.contacts;

import android.accounts.Account;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import ru.mw.favourites.model.FavouritePayment;
import ru.mw.repositories.favourites.FavouritesRepositories;
import ru.mw.repositories.favourites.FavouritesRepository;
import ru.mw.utils.ContactsLoader.Contact2;
import ru.mw.utils.ContactsLoader.ContactList;
import ru.mw.utils.Utils;
import ru.mw.utils.formatting.AccountFormatter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FavouritesSource implements PaymentItemSource {

    private Context context;
    private Account account;
    private boolean disabled;
    private String alias;
    /**
     * Boxed so that null can mean no id filter; setProviderId is the only way to set it.
     */
    private Long providerId;

    private final AccountFormatter formatter;

    public FavouritesSource(Context context, Account account, boolean disabled) {
        this.context = context;
        this.account = account;
        this.disabled = disabled;
        formatter = new AccountFormatter(account.name, context, Utils.getEnabledCountryResIds());
    }

    /**
     * Emits exactly one ContactList per input list. The list is empty if no payment matches.
     */
    private Observable<ContactList> toItems(List<FavouritePayment> payments){
        ContactList items = new ContactList();
        for (FavouritePayment payment : payments){
            String alias = payment.getProviderGroupAlias();
            long providerId = payment.getProviderIdLong();
            // keep only favourites matching the configured provider alias or provider id
            if(TextUtils.isEmpty(this.alias) == false && StringUtils.equals(this.alias, alias)
                    || this.providerId != null && this.providerId == providerId){
                String account = payment.getExtras().get("account");
                account = formatter.format(account);
                String title = payment.getTitle();
                items.add(new Contact2(-1543, title, account, context, -2L));
            }
        }
        return Observable.just(items);
    }

    @Override
    public Observable<ContactList> loadItems() {
        // Returns before the repository is looked up, so a disabled source touches no storage.
        if (disabled) {
            return Observable.empty();
        }
        FavouritesRepository repository = FavouritesRepositories.getRepositoryIgnoringApi(context, account, false);
        // The check runs when loadItems is called, not on subscribe. An empty alias is not null
        // and passes, yet it matches nothing, because TextUtils.isEmpty blocks the alias branch.
        if(Utils.isDebug() && this.providerId == null && this.alias == null){
            throw new RuntimeException("Make sure that alias or id for contact search is specified");
        }
        return repository.getFavourites().flatMap((payments)-> {
            return toItems(payments);
        })
                .doOnError(Utils::logThrowable)
                .onErrorResumeNext(Observable.empty())
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public FavouritesSource setAlias(String alias) {
        this.alias = alias;
        return this;
    }

    public FavouritesSource setProviderId(long providerId) {
        this.providerId = providerId;
        return this;
    }
}
