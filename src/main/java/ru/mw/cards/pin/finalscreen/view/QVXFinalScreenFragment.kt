/*
 * Fragment for the PIN-change final screen, linking QvxFinalScreenComponent with
 * PinChangeFinalPresenter through FinalScreenFragment. Each onCreateView logs a page-open
 * analytics event before the base class builds the view. The component comes from the card scope's
 * limits subcomponent, and onDestroy unbinds the card order scope.
 */
package ru.mw.cards.pin.finalscreen.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import belletec.QvxFinalScreenComponent
import ru.mw.analytics.modern.ExpandedAnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.cards.list.di.CardScopeHolder
import ru.mw.cards.ordering.model.CardOrderScopeHolder
import ru.mw.cards.pin.finalscreen.presenter.PinChangeFinalPresenter
import ru.mw.finalScreen.ui.FinalScreenFragment

class QVXFinalScreenFragment : FinalScreenFragment<QvxFinalScreenComponent, PinChangeFinalPresenter>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This is built and tracked on every view creation, so when the view is created again the
        // page-open event is logged again.
        val item = ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder.create3()
            .eventCategory("PIN-код изменен")
            .eventAction("Open")
            .eventLabel("Page")
            .build()

        AnalyticsHolder.getTracker().trackWithContext(context, item)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        CardOrderScopeHolder(AuthenticatedApplication.from(context)).unbind()
    }

    /**
     * Binds the card scope first and only then asks it for the card limits subcomponent that this
     * screen uses.
     */
    override fun onCreateNonConfigurationComponent(): QvxFinalScreenComponent {
        return CardScopeHolder(AuthenticatedApplication.from(context))
            .bind()
            .getCardLimitsSubcomponent()
    }

}
