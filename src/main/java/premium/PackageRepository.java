/*
 * Serves the current offers state as one long-lived stream whose underlying source can be swapped.
 * Each publish pushes model.observeDefault() into a BehaviorSubject, and switchOnNext moves
 * subscribers to the newest source. The first getPackages call, or any forced one, triggers that
 * publish, while later unforced calls reuse the last source. Premium package fetching goes
 * straight to the model's store and does not touch the subject.
 */
package premium;

import android.accounts.Account;
import android.content.Context;

import ru.mw.cards.showcase.model.misc.OffersPresenterContract;
import ru.mw.cards.showcase.model.misc.OffersState;
import ru.mw.premium.PremiumPackageModel;

import app.di2.Bindable;

import rx.Observable;
import rx.Scheduler;
import rx.subjects.BehaviorSubject;

public class PackageRepository {


    private Scheduler scheduler;
    private OffersPresenterContract model;
    private BehaviorSubject<Observable<OffersState>> subject;
    private Observable<OffersState> packages;
    @Bindable
    public PackageRepository(Scheduler scheduler, OffersPresenterContract model) {
        this.scheduler = scheduler;
        this.model = model;
        subject = BehaviorSubject.create();
        // Built once, so every caller gets the same Observable, and the BehaviorSubject replays
        // the latest source to late subscribers.
        packages = Observable.switchOnNext(subject).subscribeOn(scheduler);

    }

    /**
     * Reloads the source when forced or when nothing has been published yet.
     * @return packages
     */
    public Observable<OffersState> getPackages(boolean forceReload) {
        if (forceReload || subject.getValue() == null){
            reload();
        }
        return packages;
    }

    public Observable<PremiumPackageModel> fetchPremiumPackage(Account account, Context
            context) {
        return model.getPremiumStore()
                .getDataStore(context, account, false)
                .fetch().subscribeOn(scheduler);
    }

    /**
     * Get actual values
     * @return Packages
     */
    public Observable<OffersState> fetchPackages (){
        return getPackages(true);
    }

    public void publishSource() {
        subject.onNext(model.observeDefault());
    }

    public void clearSource() {
        model.stop();
    }

    public void reload() {
        publishSource();
    }
}
