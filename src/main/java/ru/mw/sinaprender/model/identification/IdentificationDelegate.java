/*
 * Screen delegate that watches identifier events, loads the identification status for each new
 * identifier and turns the result into a ToggleEvent, an error event or a strategy run on the
 * screen. attach must run first: it builds the status client if none was passed, creates the
 * subscription containers and injects the dependencies that loadStatus and handleStatus use.
 * onEvent remembers the last loaded identifier in currentId, so a repeated identifier triggers no
 * new load. onDestroy cancels pending status requests and disposes work started by the strategy.
 */
package ru.mw.sinaprender.model.identification;

import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;

import billapi.BillsRepository;
import bus.BusEvent;
import identification.api.IdentificationApi2;
import io.reactivex.disposables.CompositeDisposable;
import app.identification5.IdentificationStrategy;

import ru.mw.analytics.FieldAnalyticsTracker;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.generic.QiwiApplication;
import ru.mw.identification.api.status.IdentificationClient;
import ru.mw.identification.model.IdentificationRepository;
import ru.mw.identification.model.IdentificationStatus;
import ru.mw.sinaprender.FieldsRenderer;
import ru.mw.sinaprender.entity.FieldGroup2;
import ru.mw.sinaprender.hack.bydefault.ErrorEvent2;
import ru.mw.sinaprender.model.delegates.BaseScreenDelegate;
import ru.mw.sinaprender.model.events.userinput.LongIdEvent;
import ru.mw.sinaprender.model.events.userinput.UriIdEvent;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;

import rx.subscriptions.CompositeSubscription;

public class IdentificationDelegate extends BaseScreenDelegate {
    //
    // Исходные данные
    //
    private Long currentId = -1L;
    /**
     * Client that loadStatus queries; it comes from the constructor or, failing that, is built in
     * attach from the renderer account's name.
     */
    private IdentificationClient status;

    //
    // Внутренние поля
    //
    private CompositeSubscription subscriptions;
    /**
     * Passed to the strategy on the SIMPLE path, so work it registers here is disposed with this
     * delegate in onDestroy.
     */
    private CompositeDisposable disposables;

    //
    // Зависимости
    //
    @Inject
    public AuthSession accountStorage;
    @Inject
    public IdentificationApi2 applicationListApi;
    @Inject
    public BillsRepository balanceStorage;
    @Inject
    public IdentificationRepository identificationStorage;
    @Inject
    IdentificationStrategy kzReplicatedFeature;

    /**
     * Acts only when the status says identification is required. For AKB the status string picks
     * the route: SIMPLE runs the injected strategy, FULL emits ToggleEvent(true, id), and a null
     * or other status emits nothing. For QIWI a ToggleEvent is emitted whose flag is true only
     * when the status is FULL. The required flag is logged in every case, including when nothing
     * is emitted.
     */
    private void handleStatus(final Long id, final IdentificationStatus s) {
        if (s.isRequired()) {
            switch (s.getBankAlias()) {
                case AKB: {
                    if (s.getStatus() != null) {
                        switch (s.getStatus()) {
                            case "SIMPLE": {
                                kzReplicatedFeature.run(screen, disposables, s, accountStorage, applicationListApi, balanceStorage);
                                break;
                            }
                            case"FULL": {
                                screen.getResultObserver().onNext(new ToggleEvent("FULL".equals(s.getStatus()), id));
                                break;
                            }
                        }
                    }
                    break;
                }
                case QIWI: {
                    screen.getResultObserver().onNext(new ToggleEvent("FULL".equals(s.getStatus()), id));
                    break;
                }
            }
        }
        Utils.logDebug(IdentificationDelegate.this.getClass().getSimpleName(), "isRequired: " + s.isRequired());
    }

    /**
     * Forwards the failure to the screen as an ErrorEvent2 before logging it, so the screen is
     * told of every failed status load.
     */
    private void handleError(Throwable throwable) {
        screen.getResultObserver().onNext(new ErrorEvent2(throwable));
        Utils.logThrowable(throwable);
    }

    /**
     * Records the elapsed time for this id with the analytics tracker, then subscribes to the
     * status request; the subscription is held in subscriptions so that onDestroy can cancel it.
     */
    private void loadStatus(final Long id) {
        FieldAnalyticsTracker.getInstance().setElapsedTime(id);

        subscriptions.add(
                status.getRequiredIdentification(id, null, true)
                        .subscribe(s -> handleStatus(id, s),
                                throwable -> { handleError(throwable); }));
    }

    /**
     * Leaves status null, so attach creates a client for the renderer's account.
     */
    public IdentificationDelegate() {
    }

    /**
     * Supplies a ready client, which attach then keeps instead of building its own.
     */
    public IdentificationDelegate(IdentificationClient client) {
        this.status = client;
    }

    @Override
    public void onDestroy() {
        // clear unsubscribes the held subscriptions, while dispose ends the disposables container
        // for good; both need attach to have run, since they are created there.
        subscriptions.clear();
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public boolean onEvent(BusEvent event) {
        if (event instanceof UriIdEvent) {
            Long id = ((UriIdEvent) event).getId();
            // Skips null, -1 and an id equal to currentId; for example, ids 5, 5, 7 load 5 and
            // then 7. The inline assignment updates currentId before the load starts.
            if (id != null && id != -1L && !currentId.equals(id)) {
                loadStatus(currentId = id);
            }
        } else if (event instanceof LongIdEvent) {
            Long id = ((LongIdEvent) event).getId();
            // LongIdEvent ids are never null, so only the -1 and repeat checks apply here.
            if (id != -1L && !currentId.equals(id)) {
                loadStatus(currentId = id);
            }
        }

        // The base handler decides the returned result for every event, identifier events
        // included.
        return super.onEvent(event);
    }

    @Override
    public void attach(FieldsRenderer renderer, CopyOnWriteArrayList<FieldGroup2> nodes) {
        super.attach(renderer, nodes);

        // A client given to the constructor is kept; otherwise one is built from the renderer
        // account's name.
        if (status == null) {
            status = new IdentificationClient(renderer.getAccount().name);
        }

        // New containers are created on each attach; loadStatus and the SIMPLE strategy path add
        // to them, so they must exist before any identifier event arrives.
        subscriptions = new CompositeSubscription();
        disposables = new CompositeDisposable();

        // Fills the @Inject fields after super.attach and the container setup; handleStatus passes
        // these fields to the strategy, so they must be set before any status arrives.
        QiwiApplication.getInstance(AppHolder.getApplication())
                .getAccountScopeHolder()
                .mainComponent()
                .injectIdentificationBanner(this);
    }

}
