/*
 * Loads a person's identification records and tells the view which identification screen to open.
 * loadIdentificationState chooses one of two paths. When the request model holds no application,
 * it combines the records with the list model's request state and passes each pair to
 * handleRequestResult. Otherwise it fetches only the records and hands them to
 * showIdentificationResult. Both record requests run on the io scheduler and deliver on the main
 * thread, and their subscriptions go into the presenter's composite subscription.
 */
package ru.mw.identification.presenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.identification2.IdentificationPresenter;
import app.identification2.IdentificationPresenter.ErrorableList;
import app.identification2.StatefulPresenter;

import jalremex.AuthorizedPresenter;

import app.marker2.RuntimeMarkerB;

import app.identification.RequestItem;
import app.identification.SimplifiedRequestItem;

import ru.mw.identification.api.applications.models.SimplifiedApplicationStatusAwaitingCompleteData;
import ru.mw.identification.api.status.IdentificationClient;
import ru.mw.identification.idrequest.list.view.holder.IdRequestStatus;
import ru.mw.identification.model.IdentificationPerson;
import ru.mw.identification.model.IdentificationRepository;
import ru.mw.identification.view.IdentificationApplicationView2;
import ru.mw.utils.Pair2;
import ru.mw.utils.Utils;
import ru.mw.utils.ui.adapters.Diffable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for IdentificationApplicationView2. The constructor is empty; the three injected
 * fields are assigned afterwards through IdentificationActivityPresenterMembersInjector's static
 * setters.
 */
@RuntimeMarkerB
public class IdentificationActivityPresenter extends AuthorizedPresenter<IdentificationApplicationView2> {

    /**
     * Source of the stream returned by observeState.
     */
    @Inject
    IdentificationRepository identificationStorage;

    /**
     * Supplies the request state that is combined with the records. It also receives
     * showMessage(personId) after that combination is subscribed.
     */
    @Inject
    StatefulPresenter mIdentificationListModel;

    /**
     * Whether it holds an application decides which loading path runs. On the second path its
     * application is passed to the view and retry is then called on it.
     */
    @Inject
    IdentificationPresenter mRequestModel;

    /**
     * Created on the first load from that call's personId, or supplied through setStatusApi. Once
     * set, later loads reuse it whatever personId they pass.
     */
    private IdentificationClient statusApi;

    public void loadIdentificationState(String alias, boolean isSimplifiedProfile, String personId) {

        // Only the first call constructs the client, so a personId passed later reaches
        // getIdentifications but not the client constructor.
        if (statusApi == null) {
            statusApi = new IdentificationClient(personId);
        }

        if (mRequestModel.getApplication() == null) {

            Observable<List<IdentificationPerson>> statusResponse = statusApi
                    .getIdentifications(Utils.digitsOnly(personId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());


            // combineLatest emits nothing until both the records and the list state have produced
            // a value. After that it emits a new pair whenever either source emits, so
            // handleRequestResult can run several times in one load. doOnSubscribe turns loading
            // on before anything is requested, and an error from either source ends in
            // showLoadError.
            getCompositeSubscription().add(Observable.combineLatest(statusResponse, mIdentificationListModel.getState(), Pair2::new)
                    .doOnSubscribe(this::showLoading)
                    .lift(liftToViewDependant())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((res) -> handleRequestResult(alias, isSimplifiedProfile, res), this::showLoadError));

            // Runs after the combined stream is subscribed, with the personId exactly as passed
            // in.
            mIdentificationListModel.showMessage(personId);
        } else {

            // Only the records are fetched here because the request list is not used on this path;
            // errors go to showRequestError.
            getCompositeSubscription()
                    .add(statusApi
                            .getIdentifications(Utils.digitsOnly(personId))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    response -> showIdentificationResult(alias, response),
                                    this::showRequestError
                            )
                    );
        }
    }

    private void showLoading() {
        mView.setLoading(true);
    }

    /**
     * Clears loading before showing the error, so the view does not stay in the loading state.
     */
    private void showLoadError(Throwable e) {
        mView.setLoading(false);
        mView.showError(e);
    }

    private void showRequestError(Throwable e) {
        mView.setLoading(false);
        mView.showError(e);
    }

    private int indexOfQiwi(List<IdentificationPerson> identifications) {
        return indexOfIdentificationType("QIWI", identifications);
    }

    private int indexOfAkb(List<IdentificationPerson> identifications) {
        return indexOfIdentificationType("AKB", identifications);
    }

    /**
     * Returns the index of the first record whose bank alias equals bankAlias; a record with a
     * null alias never matches. With no match it returns 0, so callers fall back to the first
     * record. For aliases ["A", "B"], searching "B" gives 1 and searching "C" gives 0. An empty
     * list also gives 0, so callers must check for emptiness before calling get.
     */
    private int indexOfIdentificationType(String bankAlias, List<IdentificationPerson> identifications) {
        for (int i = 0; i < identifications.size(); i++) {
            if (bankAlias.equals(identifications.get(i).getBankAlias())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * A null or empty records list shows the completed state. Otherwise loading is cleared, and a
     * simplified request in progress takes priority over every alias branch.
     */
    private void handleRequestResult(String alias, boolean isSimplifiedProfile, Pair2<List<IdentificationPerson>, ErrorableList> res) {
        List<IdentificationPerson> identifications = res.getFirst();
        ErrorableList requests = res.getSecond();
        if (identifications != null && !identifications.isEmpty()) {
            mView.setLoading(false);
            boolean pendingSimplifiedApplication = hasSimplifiedInProgress(requests);

            if (pendingSimplifiedApplication) {
                mView.showApplication("alias_identification_has_penging_application_request", null, null);
                return;
            }

            // alias must not be null, because a switch on a null String throws
            // NullPointerException.
            switch (alias) {
                case "AKB": {
                    // Uses the record matched by indexOfAkb, or the first record if none matches,
                    // and always opens the full-identification screen with that record's type.
                    IdentificationPerson currentIdentification = identifications.get(indexOfAkb(identifications));
                    Boolean isPassportExpired = currentIdentification.isPassportExpired();
                    if (isPassportExpired == null) {
                        isPassportExpired = false;
                    }
                    mView.showApplication("alias_identification_full",
                            currentIdentification.getIdentificationType(),
                            null);
                    break;
                }
                // every alias other than AKB is handled as the QIWI identification
                default: {
                    IdentificationPerson identification = identifications.get(indexOfQiwi(identifications));

                    // A null expiry flag counts as not expired.
                    boolean isExpired = false;
                    if (identification.isPassportExpired() != null) {
                        isExpired = identification.isPassportExpired();
                    }

                    // The order of checks matters: an expired FULL record opens the expired screen
                    // even when isSimplifiedProfile is true. Type "FULL" with expired true gives
                    // alias_full_expired, and type "FULL" with a null flag gives
                    // alias_identification_full. Any other type with isSimplifiedProfile false
                    // reaches the last branch.
                    if (isExpired && "FULL".equals(identification.getIdentificationType())) {
                        mView.showApplication("alias_full_expired", identification.getIdentificationType(), null);
                    } else if (isSimplifiedProfile || "FULL".equals(identification.getIdentificationType())) {
                        mView.showApplication("alias_identification_full", identification.getIdentificationType(), null);
                    } else {
                        // The first awaiting-complete-data item, in list order, supplies the
                        // application; with none, null is passed.
                        List<SimplifiedRequestItem> list = filterAwaitingCompleteData(requests);
                        mView.showApplication(alias, identification.getIdentificationType(), list.isEmpty() ? null : list.get(0).getSimpleApplicationDto());
                    }

                    break;
                }
            }
        } else {
            mView.showCompleted();
        }
    }

    /**
     * An empty list shows the completed state. Otherwise the view gets the alias, the type of the
     * record chosen by indexOfQiwi and the stored application, and retry is called only after
     * that.
     */
    private void showIdentificationResult(String alias, List<IdentificationPerson> identifications) {
        if (identifications.isEmpty()) {
            mView.showCompleted();
            return;
        }
        IdentificationPerson identification = identifications.get(indexOfQiwi(identifications));

        mView.showApplication(alias, identification.getIdentificationType(), mRequestModel.getApplication());
        mRequestModel.retry();
    }

    /**
     * Looks only at RequestItem entries and returns true at the first one whose status is
     * SIMPLIFIED_IN_PROGRESS. Other item types are ignored, and an empty list gives false.
     */
    private boolean hasSimplifiedInProgress(ErrorableList requests) {
        for (Diffable diffableItem : requests) {
            if (diffableItem instanceof RequestItem) {
                RequestItem requestItem = (RequestItem) diffableItem;
                if (requestItem.getStatus() != null && requestItem.getStatus() == IdRequestStatus.SIMPLIFIED_IN_PROGRESS) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Keeps, in the original order, the SimplifiedRequestItem entries whose application status is
     * SimplifiedApplicationStatusAwaitingCompleteData. Each such item must carry a non-null
     * application dto, because getApplicationStatus is called on it directly.
     */
    private List<SimplifiedRequestItem> filterAwaitingCompleteData(ErrorableList requests) {
        List<SimplifiedRequestItem> awaitingCompleteDataItems = new ArrayList<>();
        for (Diffable diffableItem : requests) {
            if (diffableItem instanceof SimplifiedRequestItem) {
                SimplifiedRequestItem simplifiedRequestItem = (SimplifiedRequestItem) diffableItem;
                if (simplifiedRequestItem.getSimpleApplicationDto().getApplicationStatus() instanceof SimplifiedApplicationStatusAwaitingCompleteData) {
                    awaitingCompleteDataItems.add(simplifiedRequestItem);
                }
            }
        }
        return awaitingCompleteDataItems;
    }

    /**
     * Field injection happens after construction, so the injected fields are still null inside
     * this constructor.
     */
    @Inject
    public IdentificationActivityPresenter() {
    }

    /**
     * Delegates to the repository; nothing is subscribed here, so the caller must subscribe.
     */
    public Observable<String> observeState() {
        return identificationStorage.getIdentificationTypeAnalytic();
    }

    /**
     * Setting a client before the first loadIdentificationState keeps that call from creating its
     * own. Setting it later replaces the client for the loads that follow.
     */
    public void setStatusApi(IdentificationClient identificationClient) {
        this.statusApi = identificationClient;
    }
}
