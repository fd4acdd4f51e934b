/*
 * Final screen shown after an email action. onCreate binds the email scope, reads the flow
 * controller's extras and picks one of four screen texts, each with a matching analytics page-open
 * event. The four cases are deletion, password change by email turned on, turned off, and a new
 * binding. getModel hands that screen data to the FinalScreenPresenter base. Close and
 * exit-via-image events navigate back, and onDestroy unbinds the scope that onCreate bound.
 */
package ru.mw.email.presenter;

import androidx.annotation.Nullable;

import app.email.flow.EmailFlowController;

import app.finalscreen.events.CloseEvent;
import app.finalscreen.events.ExitViaImageEvent;

import app.text3.TextHolder;

import jalremex.SavedState;

import ru.mw.analytics.modern.ExpandedAnalyticsItem;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.email.di.BindEmailScopeHolder;
import ru.mw.finalScreen.dummy.DummyFinalScreenModule;
import ru.mw.finalScreen.model.events.base.MessageEvent;
import ru.mw.finalScreen.ui.FinalScreenPresenter;
import ru.mw.utils.AppHolder;

public class EmailSettingsPresenter extends FinalScreenPresenter<DummyFinalScreenModule> {
    /**
     * Assigned only in onCreate, so getModel returns null before it runs.
     */
    DummyFinalScreenModule screenData;
    private EmailFlowController emailStatus;

    @Override
    protected void onEvent(MessageEvent event) {
        if (event instanceof CloseEvent || event instanceof ExitViaImageEvent) {
            // Both close events navigate back instead of going to the base handler.
            mView.navigateBack();
        } else {
            super.onEvent(event);
        }
    }

    @Override
    public void onCreate(@Nullable SavedState savedState) {
        super.onCreate(savedState);

        // A new holder is created here and again in onDestroy; the bind here is paired with the
        // unbind there.
        BindEmailScopeHolder holder = new BindEmailScopeHolder(AuthenticatedApplication.from(AppHolder.getApplication()));
        emailStatus = holder.bind().getEventSender();

        // Branch order sets priority: delete wins over any security setting, and the two security
        // texts also need hasSecurityFlag. For example, delete false with isSecurityOn true but
        // hasSecurityFlag false falls through to the bound-email text.
        if (emailStatus.getExtras().getDelete()) {
            screenData = new DummyFinalScreenModule(
                    "Почта удалена",
                    "Если вам будет не хватать наших\n" +
                            "теплых писем, вы сможете снова привязать почту");
            // Each branch logs a page "Open" event whose activity name matches the screen's title.
            AnalyticsHolder.getTracker().trackWithContext(AppHolder.getApplication(), ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder.builder().activityClassName("Почта удалена").eventAction("Open").eventCategory("Page").build());
        } else if (emailStatus.getExtras().isSecurityOn() && emailStatus.getExtras().hasSecurityFlag()) {
            screenData = new DummyFinalScreenModule(
                    "Изменение пароля\n" +
                            "через почту включено",
                    "Кошельку нравится, когда его \n" +
                            "так защищают");
            AnalyticsHolder.getTracker().trackWithContext(AppHolder.getApplication(), ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder.builder().activityClassName("Изменение пароля через почту включено").eventAction("Open").eventCategory("Page").build());
        } else if (emailStatus.getExtras().isSecurityOff() && emailStatus.getExtras().hasSecurityFlag()) {
            screenData = new DummyFinalScreenModule(
                    "Изменение пароля\n" +
                            "через почту отключено",
                    "Теперь во время изменения пароля\n" +
                            "вам понадобится ввести только\n" +
                            " код из SMS\n\n");
            AnalyticsHolder.getTracker().trackWithContext(AppHolder.getApplication(), ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder.builder().activityClassName("Изменение пароля через почту отключено").eventAction("Open").eventCategory("Page").build());
        } else {
            screenData = new DummyFinalScreenModule(
                    "Почта привязана!",
                    "Кошельку нравится,\n" +
                            "когда его знакомят с почтой.");
            AnalyticsHolder.getTracker().trackWithContext(AppHolder.getApplication(), ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder.builder().activityClassName("Почта привязана").eventAction("Open").eventCategory("Page").build());
        }
    }

    @Override
    public TextHolder getHeaderProvider() {
        // Header text for the close action.
        return new TextHolder("Закрыть");
    }

    @Override
    protected DummyFinalScreenModule getModel() {
        return screenData;
    }

    @Override
    protected void onFirstViewBound() {
        super.onFirstViewBound();
    }

    @Override
    public void onDestroy() {
        // Base teardown runs first, then the email scope bound in onCreate is released.
        super.onDestroy();

        BindEmailScopeHolder holder = new BindEmailScopeHolder(AuthenticatedApplication.from(AppHolder.getApplication()));
        holder.unbind();
    }
}
