/*
 * Result-screen fragment for the identification request. It builds its component from the request
 * scope holder, reports a page-open event to analytics, and unbinds that scope when it is
 * destroyed.
 */
package ru.mw.identification.idrequest.result.view;

import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.analytics.modern.AnalyticsParamsSource;
import ru.mw.analytics.modern.AnalyticsItem;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.finalScreen.ui.FinalScreenFragment;
import ru.mw.identification.idrequest.di.IdRequestScopeHolder;
import ru.mw.identification.idrequest.result.di.IdRequestFinalScreenComponent;
import ru.mw.identification.idrequest.result.presenter.IdRequestFinalScreenPresenter;

public class IdRequestFinalScreenFragment extends FinalScreenFragment<IdRequestFinalScreenComponent, IdRequestFinalScreenPresenter> {

    /**
     * Sends a page-open event with a fixed Russian label; the event name and the action are both
     * Open.
     */
    public void trackOpenEvent() {
        AnalyticsHolder.getTracker().track(this.getContext(), "Open",
                new AnalyticsItem.AnalyticsItemBuilder()
                        .eventLabel("Подтверждение идентификации: заявка аннулирована")
                        .eventAction("Open")
                        .eventCategory("Page")
                        .build()
        );
    }

    @Override
    public void trackEvent(AnalyticsParamsSource analyticsParamsSource) {

    }

    /**
     * A new holder over the application is created on each call, and bind runs before
     * resultComponent is read, so the component comes from the bound scope.
     */
    @Override
    protected IdRequestFinalScreenComponent onCreateNonConfigurationComponent() {
        IdRequestScopeHolder idRequestScopeHolder;
        idRequestScopeHolder = new IdRequestScopeHolder(AuthenticatedApplication.from(getContext()));
        return idRequestScopeHolder.bind().resultComponent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the parent's onDestroy, then unbinds the scope through another new holder
        // over the same application.
        IdRequestScopeHolder idRequestScopeHolder;
        idRequestScopeHolder = new IdRequestScopeHolder(AuthenticatedApplication.from(getContext()));
        idRequestScopeHolder.unbind();
    }

}
