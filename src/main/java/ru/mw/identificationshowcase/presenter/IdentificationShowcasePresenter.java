/*
 * Drives an identification screen that switches between a hub of banks and one bank's showcase,
 * building each screen from reactive streams. Partial ShowCaseViewState values are pushed into a
 * BehaviorSubject and folded by scan with mergeWith. The result is combined with the interactor's
 * groups and items into a PresenterState, checked for a valid bank alias, given buttons according
 * to the loading flag and identification type, and rendered. onFirstViewBound must run first: it
 * creates the interactor, subscribes the streams and pushes the starting alias, and the other
 * interactor users rely on that. Interactor events either push a view state or report an error to
 * the view and the logger.
 */
package ru.mw.identificationshowcase.presenter;

import java.util.Currency;
import java.util.Map;

import app.balance.BalanceProvider;
import identification.api.IdentificationApi2;
import scopes.ActivityScope;
import app.identification.showcase.IdentificationMap;
import app.identification.showcase.IdentificationStatusModel;

import jalremex.AuthorizedPresenter;

import ru.mw.authentication.objects.AuthSession;
import ru.mw.identification.model.IdentificationModel;
import ru.mw.identification.model.IdentificationRepository;
import ru.mw.identificationshowcase.model.IdentificationShowcaseModel;
import ru.mw.identificationshowcase.view.IdentificationStatusView2;
import ru.mw.logger.QLoggerKt;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

@ActivityScope
public class IdentificationShowcasePresenter extends AuthorizedPresenter<IdentificationStatusView2> {
    /**
     * Created in onFirstViewBound and null before it; refreshData skips its work while it is null.
     */
    private IdentificationShowcaseModel interactor;
    private IdentificationRepository identificationModel;
    protected BalanceProvider accountProvider;
    /**
     * Seeded with a full HUB state on page 0, so the first value scan passes on has every field
     * set; later pushes may carry only some fields and inherit the rest from it.
     */
    private BehaviorSubject<IdentificationShowcasePresenter.ShowCaseViewState> viewStateSubject = BehaviorSubject.create(new IdentificationShowcasePresenter.ShowCaseViewState(IdentificationShowcasePresenter.ShowCaseViewType.HUB, 0, "QIWI"));
    private IdentificationApi2 analyticsSettings;
    private AuthSession accountStorageWrapper;

    /**
     * Used by the generated factory; the inherited logger and wrappers are injected only after
     * this constructor returns.
     */
    @javax.inject.Inject
    public IdentificationShowcasePresenter(IdentificationRepository m, BalanceProvider b, AuthSession a, IdentificationApi2 i) {
        this.identificationModel = m;
        this.accountProvider = b;
        this.accountStorageWrapper = a;
        this.analyticsSettings = i;
    }

    /**
     * Leaves the four constructor dependencies null, yet onFirstViewBound dereferences
     * accountProvider and createInteractor passes the others on.
     */
    public IdentificationShowcasePresenter() {
    }

    /**
     * Called once from onFirstViewBound, before subscribeStreams, because every stream in
     * subscribeStreams is read from the returned model.
     */
    protected IdentificationShowcaseModel createInteractor() {
        return IdentificationShowcaseModel.createAndLoad(this.identificationModel, this.mAccountStorageWrapper, this.analyticsSettings);
    }

    /**
     * Needs the interactor, so it only works after onFirstViewBound has run.
     */
    public void onBankSelected(String bankAlias, IdentificationStatusModel status) {
        this.interactor.requestViewState(bankAlias, status);
    }


    /**
     * Loads the groups on the io scheduler and delivers them on the Android main thread.
     */
    private Observable<Map<String, IdentificationMap>> observeShowCaseData() {
        return this.interactor.getGroups().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A SET_VIEW_STATE payload is cast to ShowCaseViewState and merged like any other push. An
     * ERROR payload is shown only when a view is bound, but it is always logged, with a
     * placeholder exception when the payload is null. Other event types are ignored.
     */
    private void handleEvent(IdentificationShowcaseModel.ShowcaseEvent e) {
        switch(e.getType()) {
            case SET_VIEW_STATE:
                this.setViewState((IdentificationShowcasePresenter.ShowCaseViewState)e.getPayload());
                break;
            case ERROR:
                if(this.mView != null) {
                    ((IdentificationStatusView2)this.mView).showError((Throwable)e.getPayload());
                }

                QLoggerKt.getLogger().logError("identification showcase", "error", e.getPayload() != null?(Throwable)e.getPayload():new Exception("unknown exception in IdentificationShowcasePresenter"));
        }

    }

    /**
     * Error callback of the event stream: it reports the error like an ERROR event, but by Rx
     * rules the event subscription has already terminated when it runs.
     */
    private void handleError(Throwable t) {
        if(this.mView != null) {
            ((IdentificationStatusView2)this.mView).showError(t);
        }

        QLoggerKt.getLogger().logError("identification showcase", "error", t);
    }

    // Falls back to the first available bank when the selected alias has no data.
    private IdentificationShowcasePresenter.PresenterState ensureValidAlias(IdentificationShowcasePresenter.PresenterState state) {
        // onViewStateChanged sees the alias before the fallback. The fallback writes into the same
        // ShowCaseViewState object that scan keeps as its accumulator, so a corrected alias
        // carries into later merges. Example: alias "A" with showcases keyed "B" and "C" becomes
        // whichever key the map's iterator returns first. With an empty map, next() throws and the
        // error goes to handleShowCaseError.
        this.onViewStateChanged(state.getViewState());
        if(!state.getShowcases().keySet().contains(state.getViewState().bankAlias)) {
            state.getViewState().bankAlias = state.getShowcases().keySet().iterator().next();
        }

        return state;
    }

    /**
     * HUB buttons depend on the account, the loading flag and the identification type; SHOWCASE
     * status buttons ignore the loading flag; UNKNOWN returns the state unchanged. withShowcases
     * builds a new PresenterState, so the input state is left as it was.
     */
    private IdentificationShowcasePresenter.PresenterState applyViewButtons(IdentificationShowcasePresenter.PresenterState state, Boolean isLoading, String identificationType) {
        switch(state.getViewState().getViewType()) {
            case HUB:
                return state.withShowcases(IdentificationShowcaseModel.applyButtons(state.getShowcases(), this.interactor.getAccount(), this.accountStorageWrapper, this.analyticsSettings, isLoading, identificationType));
            case SHOWCASE:
                return state.withShowcases(IdentificationShowcaseModel.applyStatusButtons(state.getShowcases(), this.accountStorageWrapper, this.analyticsSettings, identificationType));
            default:
                return state;
        }
    }

    /**
     * UNKNOWN renders nothing.
     */
    private void render(IdentificationShowcasePresenter.PresenterState state) {
        switch(state.getViewState().getViewType()) {
            case HUB:
                this.mView.showHub(state);
                break;
            case SHOWCASE:
                this.mView.showShowcase(state);
        }

    }

    /**
     * Clears the interactor and then reloads it; any new data reaches the view through the streams
     * subscribed in subscribeStreams, not through this method.
     */
    private void refreshData(Boolean doRefresh) {
        if(this.interactor != null) {
            this.interactor.clear();
            this.interactor.loadData();
        }

    }

    /**
     * Reads the subject's current value. Because ShowCaseViewState.mergeWith fills the pushed
     * object in place, that value carries the merged fields once the view stream has processed it.
     * From SHOWCASE it pushes a state with only the HUB type, so {SHOWCASE, 2, "B"} becomes {HUB,
     * 2, "B"}; from HUB it closes the activity.
     */
    public void onBackPressed() {
        switch(((IdentificationShowcasePresenter.ShowCaseViewState)this.viewStateSubject.getValue()).getViewType()) {
            case HUB:
                this.mView.finishActivity();
                break;
            case SHOWCASE:
                this.setViewState(new IdentificationShowcasePresenter.ShowCaseViewState(IdentificationShowcasePresenter.ShowCaseViewType.HUB));
                break;
            default:
                return;
        }

    }

    private void subscribeStreams() {
        this.addSubscription(this.interactor.getEvents().subscribe((e) -> {
            this.handleEvent(e);
        }, (t) -> {
            this.handleError(t);
        }));
        // The inner combineLatest emits only after the groups, the scanned view state and the
        // items have each emitted once, and again on any later change; the outer one adds the
        // loading flag and the identification type. scan without a seed passes the subject's first
        // value through as it is and merges each later push into the previous result.
        Subscription viewStream = Observable.combineLatest(Observable.combineLatest(this.observeShowCaseData(), this.viewStateSubject.scan(ShowCaseViewState::mergeWith), this.interactor.getItems(), IdentificationShowcasePresenter::createState).map((state) -> {
            return this.ensureValidAlias(state);
        }), this.interactor.observeLoading(), this.identificationModel.getIdentificationTypeAnalytic(), (state, loading, analyticsSetting) -> this.applyViewButtons(state, loading, analyticsSetting)).lift(this.liftToViewDependant()).subscribe((state) -> {
            this.render(state);
        }, (t) -> {
            this.handleShowCaseError(t);
        });
        this.addSubscription(viewStream);
    }

    /**
     * Method-reference target for the inner combineLatest; its parameter order matches the three
     * sources there.
     */
    private static IdentificationShowcasePresenter.PresenterState createState(Map showcases, IdentificationShowcasePresenter.ShowCaseViewState viewState, Map banks) {
        return new PresenterState(showcases, viewState, banks);
    }

    private void handleShowCaseError(Throwable t) {
        this.mView.showError(t);
    }

    /**
     * Receives errors from the one-shot observable built in requestRefresh.
     */
    private void handleRefreshError(Throwable t) {
        this.mView.showError(t);
    }

    @Override
    protected void onFirstViewBound() {
        // Order matters: the interactor must exist before subscribeStreams reads it. The streams
        // must also be subscribed before the start state is pushed; otherwise the BehaviorSubject
        // would replace the full seed with a partial state that scan would emit as its first
        // value, leaving fields null.
        super.onFirstViewBound();
        this.interactor = this.createInteractor();
        this.subscribeStreams();
        Currency currency = null;
        if(this.accountProvider.getDefaultBalance() != null) {
            currency = this.accountProvider.getDefaultBalance().getCurrency();
        }

        // An alias from the view wins. Otherwise the default balance's currency is mapped to a
        // provider alias; if that mapping yields null, mergeWith keeps the seeded alias. With
        // neither, the seed state stands.
        if(this.mView.getAlias() != null) {
            this.setViewState(new IdentificationShowcasePresenter.ShowCaseViewState(this.mView.getAlias()));
        } else if(currency != null) {
            this.setViewState(new IdentificationShowcasePresenter.ShowCaseViewState(IdentificationModel.CURRENCY_TO_PROVIDER.get(currency)));
        }

    }

    /**
     * Pushes a state that may be partial: fields left null inherit their previous values in the
     * scan, and the pushed object itself is filled in.
     */
    public void setViewState(IdentificationShowcasePresenter.ShowCaseViewState state) {
        this.viewStateSubject.onNext(state);
    }

    /**
     * Runs the reload through liftToViewDependant; errors go to handleRefreshError.
     */
    public void requestRefresh() {
        Observable.just(Boolean.valueOf(true)).lift(this.liftToViewDependant()).subscribe((v) -> {
            this.refreshData(v);
        }, (t) -> {
            this.handleRefreshError(t);
        });
    }

    /**
     * Hook called from ensureValidAlias on every combined emission, before the alias fallback; it
     * is empty here, and subclasses may override it.
     */
    protected void onViewStateChanged(IdentificationShowcasePresenter.ShowCaseViewState state) {
    }

    public static enum ShowCaseViewType {
        UNKNOWN,
        HUB,
        SHOWCASE
    }

    /**
     * Snapshot of the showcases, the view state and the bank items combined for rendering; the
     * with* methods return a new instance and do not change this one.
     */
    public static class PresenterState {
        private ShowCaseViewState viewState;
        private Map<String, IdentificationMap> showcases;
        private Map<String, IdentificationStatusModel> banks;

        private PresenterState() {
        }

        // Fills the unset parts of newState from this state.
        private IdentificationShowcasePresenter.PresenterState mergeWith(IdentificationShowcasePresenter.PresenterState newState) {
            // Only newState is changed, and the with* methods always create it fresh, so the
            // receiver stays unchanged; the maps are shared by reference, not copied.
            newState.showcases = newState.showcases == null?this.showcases:newState.showcases;
            newState.viewState = newState.viewState == null?this.viewState:newState.viewState;
            newState.banks = newState.banks == null?this.banks:newState.banks;
            return newState;
        }

        public IdentificationShowcasePresenter.PresenterState withBanks(Map<String, IdentificationStatusModel> newBanks) {
            IdentificationShowcasePresenter.PresenterState newState = new IdentificationShowcasePresenter.PresenterState();
            newState.banks = newBanks;
            return this.mergeWith(newState);
        }

        public IdentificationShowcasePresenter.PresenterState withShowcases(Map<String, IdentificationMap> newShowcases) {
            IdentificationShowcasePresenter.PresenterState newState = new IdentificationShowcasePresenter.PresenterState();
            newState.showcases = newShowcases;
            return this.mergeWith(newState);
        }

        public IdentificationShowcasePresenter.PresenterState withViewState(IdentificationShowcasePresenter.ShowCaseViewState newViewState) {
            IdentificationShowcasePresenter.PresenterState newState = new IdentificationShowcasePresenter.PresenterState();
            newState.viewState = newViewState;
            return this.mergeWith(newState);
        }

        private PresenterState(Map<String, IdentificationMap> showcases, IdentificationShowcasePresenter.ShowCaseViewState viewState, Map<String, IdentificationStatusModel> banks) {
            this.showcases = showcases;
            this.viewState = viewState;
            this.banks = banks;
        }

        public Map<String, IdentificationStatusModel> getBanks() {
            return this.banks;
        }

        public Map<String, IdentificationMap> getShowcases() {
            return this.showcases;
        }

        public IdentificationShowcasePresenter.ShowCaseViewState getViewState() {
            return this.viewState;
        }
    }

    /**
     * Navigation state pushed in partial form: each single-field constructor leaves the other
     * fields null, so mergeWith inherits them from the previous state.
     */
    public static class ShowCaseViewState {
        private IdentificationShowcasePresenter.ShowCaseViewType viewType;
        private Integer targetPage;
        private String bankAlias;

        public ShowCaseViewState() {
        }

        /**
         * Boxes the page so that an explicit page overrides the previous one; the constructors
         * without a page leave it null.
         */
        public ShowCaseViewState(IdentificationShowcasePresenter.ShowCaseViewType viewType, int targetPageForShowCase, String bankAlias) {
            this.viewType = viewType;
            this.targetPage = Integer.valueOf(targetPageForShowCase);
            this.bankAlias = bankAlias;
        }

        public ShowCaseViewState(IdentificationShowcasePresenter.ShowCaseViewType showCaseViewType) {
            this.viewType = showCaseViewType;
        }

        public ShowCaseViewState(Integer targetPageForShowCase) {
            this.targetPage = targetPageForShowCase;
        }

        public ShowCaseViewState(String bankAlias) {
            this.bankAlias = bankAlias;
        }

        public String getBankAlias() {
            return this.bankAlias;
        }

        public IdentificationShowcasePresenter.ShowCaseViewType getViewType() {
            return this.viewType;
        }

        public Integer getTargetPage() {
            return this.targetPage;
        }

        @Override
        public boolean equals(Object o) {
            if(this == o) {
                return true;
            } else if(o != null && this.getClass() == o.getClass()) {
                IdentificationShowcasePresenter.ShowCaseViewState that = (IdentificationShowcasePresenter.ShowCaseViewState)o;
                if(this.targetPage != that.targetPage) {
                    return false;
                } else if(this.viewType != that.viewType) {
                    return false;
                } else {
                    return this.bankAlias != null?this.bankAlias.equals(that.bankAlias):that.bankAlias == null;
                }
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            // Integer's hashCode equals its int value, so using intValue gives the same result as
            // targetPage.hashCode().
            int result = this.viewType != null?this.viewType.hashCode():0;
            result = 31 * result + (this.targetPage != null?this.targetPage.intValue():0);
            result = 31 * result + (this.bankAlias != null?this.bankAlias.hashCode():0);
            return result;
        }

        // Fills the unset fields of other from this state.
        public IdentificationShowcasePresenter.ShowCaseViewState mergeWith(IdentificationShowcasePresenter.ShowCaseViewState other) {
            // Writes into other and returns it, so the object the caller pushed is changed.
            // Example: this {HUB, 0, "A"} merged with other {null, null, "B"} gives {HUB, 0, "B"}.
            other.viewType = other.viewType == null?this.viewType:other.viewType;
            other.targetPage = other.targetPage == null?this.targetPage:other.targetPage;
            other.bankAlias = other.bankAlias == null?this.bankAlias:other.bankAlias;
            return other;
        }

        @Override
        public String toString() {
            return "ru.mw.identificationshowcase.presenter.IdentificationShowCasePresenter.ShowCaseViewState{mShowCaseViewType=" + this.viewType + ", mTargetPageForShowCase=" + this.targetPage + ", mBankAlias=\'" + this.bankAlias + '\'' + '}';
        }
    }
}
