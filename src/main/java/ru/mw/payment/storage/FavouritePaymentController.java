/*
 * Tracks one favourite payment and derives a display state from it, publishing each state change
 * through a subject that replays its latest value. Callers pass a payment to setPayment, or
 * subclasses pass one to applyPayment. updateState then picks EMPTY, INACTIVE or ACTIVE. When the
 * payment has no id and a reload was asked for, it picks CREATING and starts an asynchronous
 * lookup by provider and source id. The lookup's result is merged into the held payment and sent
 * back through applyPayment with reload off, so it cannot start a second lookup.
 */
package ru.mw.payment.storage;

import android.accounts.Account;
import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.VisibleForTesting;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.mw.favourites.model.FavouritePayment;
import ru.mw.moneyutils.Money2;
import ru.mw.payment.cheque.ChequeRepository;
import ru.mw.repositories.favourites.FavouritesRepositories;
import ru.mw.repositories.favourites.FavouritesRepository;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public abstract class FavouritePaymentController {
    @IntDef({STATE_CREATING,STATE_EMPTY,STATE_INACTIVE,STATE_ACTIVE})
    @Retention(value = RetentionPolicy.SOURCE)
    public @interface PaymentStateDef{}

    public static final int STATE_CREATING = 0;
    public static final int STATE_EMPTY = 1;
    public static final int STATE_INACTIVE = 2;
    public static final int STATE_ACTIVE = 3;

    private FavouritePayment  payment = null;
    @PaymentStateDef private int state = STATE_CREATING;
    private boolean forceReload = false;
    private ChequeRepository chequeController;
    private CompositeSubscription subscriptions;
    /**
     * Created without an initial value, so until the first setState a subscriber to observeState
     * receives nothing, even though the state field already reads CREATING.
     */
    private BehaviorSubject<Integer> stateSubject = BehaviorSubject.create();

    protected FavouritePaymentController() {
    }

    protected abstract Account getAccount();

    public boolean hasId() {
        return getPayment() != null && getPayment().getId() != null;
    }
    public String getAccountName() {
        return Utils.digitsOnly(getAccount().name);
    }

    public abstract String getSourceId();
    public abstract boolean isEditable();
    public abstract boolean isSubscribable();

    public abstract String getProviderId();

    /**
     * Returns 0 when the provider id is null or empty. Otherwise the id must be plain decimal
     * text, because Integer.valueOf throws NumberFormatException for anything else; for example,
     * "1234" gives 1234.
     */
    public Integer getIntegerId() {
        return !TextUtils.isEmpty(getProviderId()) ? Integer.valueOf(getProviderId()) : 0;
    }

    public abstract String getDefaultTitle();
    /**
     * A stored title is used only if it is non-empty; a payment whose title is "" falls back to
     * getDefaultTitle.
     */
    public String getTitle() {
        return getPayment() != null && !TextUtils.isEmpty(getPayment().getTitle()) ? getPayment().getTitle() : getDefaultTitle();
    }

    public abstract Money2 getAmountFormatter();
    public abstract Long getAmountValue();

    /**
     * Created on first use and set back to null by reset, so the first call after reset builds a
     * new repository.
     */
    public ChequeRepository getChequeController() {
        if(chequeController == null) {
            chequeController = new ChequeRepository();
        }
        return chequeController;
    }
    protected CompositeSubscription getSubscriptions() {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        return subscriptions;
    }

    public FavouritePayment getPayment() {
        return payment;
    }

    /**
     * Установить избранный платеж для контроллера
     */
    public void setPayment(FavouritePayment payment) {
        applyPayment(payment, false);
    }

    /**
     * forceReload is stored before updateState runs because updateState reads the field, not a
     * parameter. Each call therefore replaces whatever reset put there.
     */
    protected void applyPayment(FavouritePayment payment, boolean forceReload) {
        this.forceReload = forceReload;
        this.payment = payment;
        updateState(payment);
    }

    /**
     * The payment must be non-null, since getId is called on it directly.
     */
    private void updateState(FavouritePayment payment) {
        if(payment.getId() == null) {
            if(forceReload) {
                setState(STATE_CREATING);
                loadPayment();
            }else {
                setState(STATE_EMPTY);
            }
        }else if (payment.getScheduleTask() != null &&
                (payment.getScheduleTask() == null || !"Inactive".equals(payment.getScheduleTask().getStatus()))) {
            if(payment.getScheduleTask() != null && "Active".equals(payment.getScheduleTask().getStatus())) {
                setState(STATE_ACTIVE);
            }
        }else {
            setState(STATE_INACTIVE);
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public void setState(@PaymentStateDef int state) {
        // The field is written before the emit, so an observer that calls getState inside onNext
        // sees the new value.
        this.state = state;
        stateSubject.onNext(state);
    }

    public int getState() {
        return state;
    }

    public Observable<Integer> observeState() {
        // distinctUntilChanged() drops only repeats of the last value a subscriber has seen.
        // For example, after CREATING, EMPTY, CREATING, the second CREATING is delivered.
        // A new subscriber first gets the subject's latest value.
        return stateSubject.distinctUntilChanged().asObservable();
    }

    /**
     * Writes the state field without emitting, so observeState subscribers keep the last emitted
     * state until the next setState. clear() unsubscribes a pending lookup and leaves the
     * composite usable for later adds.
     */
    public void reset() {
        state = STATE_CREATING;
        this.payment = null;
        forceReload = true;
        chequeController = null;
        getSubscriptions().clear();
    }

    /**
     * findPayment runs on the io scheduler and no observeOn is applied here, so onPaymentLoaded,
     * onLoadError and the states they emit may arrive off the main thread.
     */
    protected void loadPayment() {
        getSubscriptions().add(
                createRequest(false)
                    .findPayment(getProviderId(), getSourceId())
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::onPaymentLoaded,this::onLoadError));
    }

    public FavouritesRepository createRequest(boolean ignoreApi) {
        if(ignoreApi) {
            return FavouritesRepositories.getRepositoryIgnoringApi(
                    AppHolder.getApplication(), getAccount(), true);
        }else {
            return FavouritesRepositories.getRepositoryWithFlags(
                    AppHolder.getApplication(), getAccount(), false, true);
        }
    }

    /**
     * A null result gives EMPTY. Otherwise only id, title and schedule task are copied onto the
     * payment already held, which keeps its other data. Reload is passed as false, so a result
     * still lacking an id yields EMPTY instead of another lookup.
     */
    private void onPaymentLoaded(FavouritePayment payment) {
        if(payment == null) {
            setState(STATE_EMPTY);
        }else {
            FavouritePayment target = getPayment() == null ? payment : getPayment();
            target.setId(payment.getId());
            target.setTitle(payment.getTitle());
            target.setScheduleTask(payment.getScheduleTask());
            applyPayment(target,false);
        }
    }

    /**
     * A failure is shown as EMPTY, the same as a missing favourite, and the throwable is only
     * logged.
     */
    private void onLoadError(Throwable t) {
        setState(STATE_EMPTY);
        Utils.logThrowable(t);
    }

}
